package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.helper.DownloadNotifier;

import gameserver.GameServer;
import gameserver.ServiceRoutes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared set-up for the services/downloads/game-box tests: stand-in server, initialised SDK. */
public abstract class SvcTestSupport {

	protected GameServer server;
	protected Activity activity;

	@Before
	public void startSdk() throws Exception {
		server = GameServer.start(0).useAsProxy();
		ServiceRoutes.events.clear();
		ServiceRoutes.locations.clear();
		HandlerDispatcher.logConfig = null;
		HandlerDispatcher.currentAccount = null;
		HandlerDispatcher.appInfoCache.clear();
		HandlerDispatcher.messagePool.clear();
		// The download notifier keeps the first context it is given.
		Field notifier = DownloadNotifier.class.getDeclaredField("instance");
		notifier.setAccessible(true);
		notifier.set(null, null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Downloads go to the (temporary) external storage, not /data/data on the host.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SdkAPI.initAPI(activity, 221, 1);
	}

	@After
	public void stopServer() {
		HandlerDispatcher.appContext = null;
		server.stop();
	}

	/** Runs the main looper until the condition holds (worker threads post back to it). */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(what, condition.getAsBoolean());
	}

	/** Installs a package with a launcher activity in the shadow package manager. */
	protected void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 200;
		shadowOf(activity.getPackageManager()).installPackage(info);
		ResolveInfo resolve = new ResolveInfo();
		resolve.activityInfo = new ActivityInfo();
		resolve.activityInfo.packageName = pkg;
		resolve.activityInfo.name = pkg + ".Main";
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
	}

	/** Clicks the confirm button of the dialog: ConfirmCancelDialog's first Button, or ConfirmDialog's last ImageButton. */
	protected static void confirm(Dialog dialog) {
		List<View> buttons = new ArrayList<>();
		collect(dialog.getWindow().getDecorView(), buttons);
		View button = buttons.get(0) instanceof Button ? buttons.get(0) : buttons.get(buttons.size() - 1);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void collect(View view, List<View> out) {
		if (view instanceof Button || view instanceof ImageButton) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
