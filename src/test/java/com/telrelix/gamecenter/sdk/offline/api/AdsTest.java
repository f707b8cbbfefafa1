/*
 * Exercises the ad, banner, web page, energy and plain dialogs through SingleAPI and SdkAPI
 * against a GameServer started for each test. Results are checked through the server's recorded
 * request paths, Robolectric's dialog and activity shadows, and views found by walking window
 * decor views. Native graphics mode gives real bitmaps, so pixel() tells which ad image is shown
 * by its top-left colour. Many steps finish on worker threads that post back to the main thread,
 * so waitFor alternates idling the main looper with sleeping until a condition holds.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.DialogActivitys;
import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.TestActivity;
import com.telrelix.gamecenter.sdk.offline.biz.WebPageStore;
import com.telrelix.gamecenter.sdk.offline.helper.PackageFiles;
import com.telrelix.gamecenter.sdk.offline.helper.StoragePaths;
import com.telrelix.gamecenter.sdk.offline.ui.ad.SplashAdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.callback.UiCallback;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.EnergyDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Ads, banners and dialogs (jobs 28-32, 40-42), run from SingleAPI/SdkAPI against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

	/**
	 * A new server per test, so request lists start empty in each test.
	 */
	private GameServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start(0).useAsProxy();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.setupActivity(Activity.class);
		HandlerDispatcher.appContext = activity;
		HandlerDispatcher.currentAccount = null;
		StoragePaths.init(activity);
		// Re-enabled before every test, because hideHalfDialog switches it off.
		SplashAdDialog.enabled = true;
	}

	@After
	public void tearDown() {
		server.stop();
		HandlerDispatcher.appContext = null;
		HandlerDispatcher.currentAccount = null;
		HandlerDispatcher.appId = -1;
		HandlerDispatcher.appInfoCache.remove(3001);
	}

	/** Runs the main looper until the condition holds (worker threads are the code's own). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of idle plus 50 ms sleep, about 10 s; the final assertion fails if the
		// condition never became true.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private boolean requested(String path) {
		// Streams the request list while holding its monitor.
		synchronized (server.requests) {
			return server.requests.stream().anyMatch(r -> r.path.equals(path));
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test((T) root)) {
			return (T) root;
		}
		// The instanceof check in the loop condition means views that are not groups have no
		// children searched.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T extends View> T find(View root, Class<T> type) {
		return find(root, type, v -> true);
	}

	private static TextView text(Dialog dialog, String part) {
		return find(dialog.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains(part));
	}

	private static int pixel(ImageView view) {
		// Masks off alpha so that colours such as 0x1E88E5 compare as plain RGB; the drawable must
		// be a BitmapDrawable or the cast throws.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF;
	}

	@Test
	public void halfAdFromTestActivityFetchesItsImageShowsAndHides() throws Exception {
		TestActivity test = Robolectric.setupActivity(TestActivity.class);
		// The started intent is read from activity, the context HandlerDispatcher was given in
		// setUp, not from the TestActivity.
		test.findViewById(0x01).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(10001, intent.getIntExtra("action", 0));

		// Creating the host from that intent (action 10001) brings up SingleAPI.halfAdDialog.
		DialogActivitys host = Robolectric.buildActivity(DialogActivitys.class, intent).setup().get();
		SplashAdDialog ad = SingleAPI.halfAdDialog;
		waitFor(ad::isShowing);
		assertTrue(requested("/data/summary"));
		assertTrue(requested("/ad/img/big_ad.png"));

		// Hiding dismisses the ad, finishes the host activity and disables SplashAdDialog.
		SingleAPI.hideHalfDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ad.isShowing());
		assertTrue(host.isFinishing());
		assertFalse(SplashAdDialog.enabled);

		// The full-screen splash shows at once and fills in the ad when its image is ready.
		SingleAPI.showAdDialog(activity, null);
		Dialog full = ShadowDialog.getLatestDialog();
		assertTrue(full.isShowing());
		waitFor(() -> find(full.getWindow().getDecorView(), RelativeLayout.class,
				v -> v.getBackground() instanceof BitmapDrawable) != null);
	}

	@Test
	public void bannerShowsTheAdListRotatesAndHideStopsIt() throws Exception {
		SdkAPI.showBannerView(activity);
		AdBanner banner = find(activity.getWindow().getDecorView(), AdBanner.class);
		ImageView image = find(banner, ImageView.class);
		waitFor(() -> image.getDrawable() != null);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The first ad shows 0x1E88E5; after 3 s of looper time the banner rotates to 0xE53935.
		assertEquals(0x1E88E5, pixel(image));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> pixel(image) == 0xE53935);

		// Hidden and shown again within the ad's show time, the banner keeps a single rotation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		SdkAPI.hideBannerView();
		SdkAPI.showBannerView(activity);
		waitFor(() -> pixel(image) == 0x1E88E5);
		// 2.5 s of looper time plus a real 0.5 s after the re-show still leaves the first image,
		// and one more second rotates it. This shows the timer from before the hide did not keep
		// running alongside the new one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0x1E88E5, pixel(image));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> pixel(image) == 0xE53935);

		SdkAPI.hideBannerViewT();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
		// After hideBannerViewT, 10 s of looper time plus 200 ms of real time produce no new
		// requests, so the rotation has stopped.
		int before = server.requests.size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Thread.sleep(200);
		assertEquals(before, server.requests.size());
	}

	@Test
	public void bannerDialogOpensAndCloses() throws Exception {
		SdkAPI.showBannerDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		waitFor(() -> requested("/app/adlist"));
		SdkAPI.closeBannerDialog();
		assertFalse(dialog.isShowing());

		// The T variant is called from the game thread and shows the dialog on the UI thread.
		Thread game = new Thread(SdkAPI::showBannerDialogT);
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		// A new dialog instance must be showing, not the one closed above.
		assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void webAdShowsItsLocalPageAndUpdatesIt() throws Exception {
		// appId is set before showWebAd; the dialog loads index/index.html from the package
		// storage directory, which must already exist.
		HandlerDispatcher.appId = 7;
		SingleAPI.showWebAd();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
		File index = new File(PackageFiles.getStorageDir(activity) + "index/index.html");
		assertEquals("file:///" + index.getPath(), shadowOf(web).getLastLoadedUrl());
		assertTrue(index.exists());

		// Once the updated page is stored, the same file on disk holds the new content.
		waitFor(() -> new WebPageStore().getWebPage(activity) != null);
		assertTrue(new String(Files.readAllBytes(index.toPath()), "UTF-8").contains("updated page"));
	}

	@Test
	public void energyDialogShowsTheOfferAndACompletedTaskReportsItsReward() throws Exception {
		// quickReg provides an account, and installing com.example.run makes the offer's app count
		// as installed.
		AccountAPI.quickReg(activity);
		shadowOf(activity.getPackageManager()).installPackage(new android.content.pm.PackageInfo() {{
			packageName = "com.example.run";
		}});
		List<String> calls = new ArrayList<>();
		UiCallback callback = new UiCallback() {
			public void onStart() { calls.add("start"); }
			public void onStartWithUrl(String url) { calls.add(url); }
			public void onFinish() { calls.add("finish"); }
			public void onError() { calls.add("error"); }
		};
		// CheckAccountTask shows the dialog on its own looper thread; the offer's icon lands there once it is built.
		SingleAPI.showEnergyDialog(callback);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnergyDialog && ShadowDialog.getLatestDialog().isShowing());
		EnergyDialog energy = (EnergyDialog) ShadowDialog.getLatestDialog();
		// The offer icon is found by its colour 0x43A047; ImageButtons are excluded because they
		// are also ImageViews.
		waitFor(() -> find(energy.getWindow().getDecorView(), ImageView.class,
				v -> !(v instanceof ImageButton) && v.getDrawable() != null && pixel(v) == 0x43A047) != null);
		assertNotNull(text(energy, "Example Run"));
		assertNotNull(text(energy, "5点体力"));

		// The app is installed, so the action button commits the task at once.
		List<ImageButton> buttons = new ArrayList<>();
		// The predicate returns !add(...), which is always false, so find visits every ImageButton
		// and collects them in tree order; the last one is the action button.
		find(energy.getWindow().getDecorView(), ImageButton.class, b -> !buttons.add(b));
		buttons.get(buttons.size() - 1).performClick();
		waitFor(() -> calls.size() > 0);
		// The first recorded callback string must carry the reward of 5 energy.
		assertTrue(calls.get(0).contains("\"energy\":5"));
		assertTrue(requested("/app/status"));
		// The result dialog is shown on the task's looper thread: its views are read once it is showing.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && text(ShadowDialog.getLatestDialog(), "您已完成Example Run任务") != null);
	}

	@Test
	public void showDialogShowsTheText() {
		SdkAPI.showDialog("体力已满");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(text(dialog, "体力已满"));
	}

	@Test
	public void takeScreenShotWritesAPngAndReturnsItsPath() throws Exception {
		// The screenshot is written as screenshot.png under the cache path, and decoding the bytes
		// shows it is a valid image.
		String path = SdkAPI.takeScreenShot(activity);
		assertEquals(new File(SdkAPI.getCacheFilePath(), "screenshot.png").getAbsolutePath(), path);
		byte[] png = Files.readAllBytes(new File(path).toPath());
		assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
	}

	@Test
	public void saveConfigStoresTheValue() {
		// A value saved under a key is returned unchanged by getConfig.
		SdkAPI.saveConfig("music", "off");
		assertEquals("off", SdkAPI.getConfig("music"));
	}
}
