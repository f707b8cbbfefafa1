/*
 * Checks that each SingleAPI page call starts BrowserActivity and each SdkAPI dialog call opens
 * BrowserDialog with the expected url, and exercises the header buttons, back history, JavaScript
 * bridge and avatar upload. setUp starts a GameServer used as proxy so the SDK's requests reach
 * it, gives HandlerDispatcher an activity context and app id 221, and logs in with fastLogin to
 * get the token every url must end with. open reads the next started intent and runs
 * BrowserActivity with it; dialog runs the main looper before reading the latest dialog;
 * assertPage checks the loaded url. tearDown clears the static fields so no test inherits
 * another's dialog or account.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.PackageFiles;
import com.telrelix.gamecenter.sdk.offline.helper.StoragePaths;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.WebContainer;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 10, 14-21: the SingleAPI page calls start BrowserActivity, the SdkAPI dialog pages open
 * BrowserDialog; both load the page url with the parameters, the client info and the token.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	private GameServer server;
	private Application app;
	/**
	 * Session token of the fastLogin account; each loaded page url must end with it.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start(0).useAsProxy();
		// Files go to Robolectric's external storage, not /data/data on the host.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// An activity rather than the application is used because dialogs need an activity window.
		HandlerDispatcher.appContext = Robolectric.buildActivity(Activity.class).setup().get();
		HandlerDispatcher.appId = 221;
		SingleAPI.fastLogin();
		// fastLogin must come first, since it fills the current account whose token is read here.
		token = AccountAPI.getCurrentAccount().session.token;
	}

	@After
	public void tearDown() {
		server.stop();
		HandlerDispatcher.appContext = null;
		HandlerDispatcher.currentAccount = null;
		BrowserDialog.currentDialog = null;
	}

	/** Checks the intent the last SingleAPI call started, then runs BrowserActivity with it. */
	private BrowserActivity open(String pageUrl, boolean fullScreen, String title) {
		// Takes the oldest started-activity intent not yet read, so each open must follow exactly
		// one page call.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		// screen is full_screen for full-screen pages and absent otherwise; home_page_title is set
		// only for pages with a title bar.
		assertEquals(fullScreen ? "full_screen" : null, intent.getStringExtra("screen"));
		assertEquals(title, intent.getStringExtra("home_page_title"));
		// setup runs the activity through resume, and the page is loaded by then.
		BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		assertPage(page.webContainer, pageUrl);
		return page;
	}

	/** The url starts as given and carries the client info and the current token. */
	private void assertPage(WebContainer container, String pageUrl) {
		String loaded = loaded(container);
		assertTrue(loaded, loaded.startsWith(pageUrl));
		// pageUrl already ends with appid=221, and the SDK appends api=1, the language and the
		// token last, e.g. RANK_URL?appid=221&api=1&language=...&token=<token>.
		assertTrue(loaded, loaded.contains("appid=221&api=1&language=") && loaded.endsWith("&token=" + token));
	}

	private static String loaded(WebContainer container) {
		return shadowOf(container.getWebView()).getLastLoadedUrl();
	}

	private BrowserDialog dialog() {
		// Runs anything posted to the main looper, such as showing the dialog, before the latest
		// dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		BrowserDialog dialog = (BrowserDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// currentDialog must point at the open dialog; back and closeCurrentDialog clear it, as
		// the later tests check.
		assertEquals(dialog, BrowserDialog.currentDialog);
		return dialog;
	}

	@Test
	public void rankPagesShowTitleAndOldRankOpensDialog() {
		SingleAPI.showRankPage();
		BrowserActivity page = open(ApiEndpoints.RANK_URL + "?appid=221", false, "排行榜");
		assertTrue(page.backButton.isShown() && page.refreshButton.isShown());
		// The title TextView is found as the third child of the back button's parent.
		TextView title = (TextView) ((android.view.ViewGroup) page.backButton.getParent()).getChildAt(2);
		assertEquals("排行榜", title.getText().toString());
		// viewScoreDetail opens the same rank page as showRankPage.
		SingleAPI.viewScoreDetail();
		open(ApiEndpoints.RANK_URL + "?appid=221", false, "排行榜");

		SdkAPI.oldRank("k1", "l1");
		String url = loaded(dialog().webContainer);
		// Only the presence of isScore=2, list and Scroe is checked, not their values.
		assertTrue(url, url.startsWith(ApiEndpoints.oldRankUrl + "?") && url.contains("isScore=2")
				&& url.contains("&list=") && url.contains("Scroe="));
	}

	@Test
	public void socialPagesOpenFullScreen() {
		SingleAPI.showFriendsDialog();
		open(ApiEndpoints.FRIENDS_URL + "?appid=221", true, null);
		SingleAPI.showAddFriendPage();
		open(ApiEndpoints.ADD_FRIEND_URL + "?appid=221", true, null);
		SingleAPI.showMyTeam();
		BrowserActivity page = open(ApiEndpoints.MY_TEAM_URL + "?appid=221", true, null);
		// A full-screen page builds no back button.
		assertNull(page.backButton);
		SingleAPI.showTeamDetail(1);
		open(ApiEndpoints.TEAM_DETAIL_URL + "?war_id=1&appid=221", true, null);
		SingleAPI.showWarRankPage(2, null);
		open(ApiEndpoints.WAR_RANK_URL + "?type=2&appid=221", true, null);
	}

	@Test
	public void prizePagesAndItemDetailInTheBundledAwardPage() {
		SingleAPI.showAwardPage(2);
		open(ApiEndpoints.PRIZE_URL + "?type=2&appid=221", false, "奖品");
		// showActivityPage opens the same prize page as showAwardPage, without the type parameter.
		SingleAPI.showActivityPage();
		open(ApiEndpoints.PRIZE_URL + "?appid=221", false, "奖品");
		SingleAPI.showAwardDetailPage(3);
		open(ApiEndpoints.AWARD_DETAIL_URL + "?type=3&appid=221", true, null);
		SingleAPI.showGetAwardPage();
		open(ApiEndpoints.GET_AWARD_URL + "?appid=221", true, null);

		SingleAPI.showItemDetailPage("{\"money\":800,\"level\":1}", null);
		String award = PackageFiles.getStorageDir(app) + "award/shiwu.html";
		open("file://" + award + "?" + ApiEndpoints.ITEM_DETAIL_URL
				+ "?flag=1&data={\"money\":800,\"level\":1}&appid=221", true, null);
		assertTrue(new File(award).isFile());
	}

	@Test
	public void eventPages() {
		SingleAPI.showPlaneActivityPage();
		open(ApiEndpoints.PLANE_ACTIVITY_URL + "?appid=221", true, null);
		SingleAPI.showPlaneActivityDetailPage(1);
		open(ApiEndpoints.PLANE_ACTIVITY_DETAIL_URL + "?type=1&appid=221", true, null);
	}

	@Test
	public void sharePageCarriesTheScore() {
		SingleAPI.showSharePage(1000);
		open(ApiEndpoints.SHARE_URL + "?score=1000&appid=221", true, null);
	}

	@Test
	public void personalPageUploadsTheAvatarThePagePicks() throws Exception {
		StoragePaths.init(app); // SdkAPI's init does this; the upload writes its file under avatarDir
		SingleAPI.showPersonalPage();
		BrowserActivity page = open(ApiEndpoints.AVATAR_UPLOAD_URL + "?appid=221", true, null);

		// Calls the page's JavaScript bridge as the web page would; it starts a content picker,
		// answered below with a 120x120 PNG file.
		page.webContainer.getJsInterface().uploadAvatar(ApiEndpoints.UPLOAD_FILE_URL);
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File picture = File.createTempFile("avatar", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Only requests made after this index count, so an earlier request cannot satisfy the
		// check.
		int before = server.requests.size();
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The upload runs on an AvatarUploadThread; joining each such live thread, for up to 10 s
		// each, waits for its request to finish.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof AvatarUploadThread) {
				thread.join(10000);
			}
		}
		boolean uploaded = false;
		for (GameServer.Request req : server.requests.subList(before, server.requests.size())) {
			// A request counts when it carried a file and the logged-in account's token.
			uploaded |= !req.files.isEmpty() && token.equals(req.get("token"));
		}
		assertTrue("avatar reached the server", uploaded);
		shadowOf(Looper.getMainLooper()).idle();
		// The upload reply's msg holds avatar and data: the page gets onEditUserInfoSuccess with
		// the avatar, and data becomes the toast.
		assertTrue(loaded(page.webContainer), loaded(page.webContainer).startsWith("javascript:onEditUserInfoSuccess({\"avatar\""));
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bearPagesOpenInTheDialogWithHeaderButtons() {
		SdkAPI.showBearActivityPage();
		BrowserDialog dialog = dialog();
		assertPage(dialog.webContainer, ApiEndpoints.bearActivityUrl + "?appid=221");
		assertTrue(dialog.backButton.isShown() && dialog.refreshButton.isShown());
		// Refresh reloads the WebView once; back on the first page closes the dialog and clears
		// currentDialog.
		dialog.refreshButton.performClick();
		assertEquals(1, shadowOf(dialog.webContainer.getWebView()).getReloadInvocations());
		dialog.backButton.performClick();
		assertFalse(dialog.isShowing());
		assertNull(BrowserDialog.currentDialog);

		SdkAPI.showBearRecharge("r1");
		assertPage(dialog().webContainer, ApiEndpoints.bearRechargeUrl + "?list=r1&appid=221");
		SdkAPI.showMyDaiJinJuan("v1");
		// For the remaining dialog calls only the url prefix and the parameter names, with some
		// values, are checked.
		String url = loaded(dialog().webContainer);
		assertTrue(url, url.startsWith(ApiEndpoints.daiJinJuanUrl + "?") && url.contains("list=v1") && url.contains("isScore=2"));
		SdkAPI.showBearAction("7", "l1");
		url = loaded(dialog().webContainer);
		assertTrue(url, url.startsWith(ApiEndpoints.bearActionUrl + "?") && url.contains("typeId=7") && url.contains("list="));
		SdkAPI.openQQAction("l1");
		url = loaded(dialog().webContainer);
		assertTrue(url, url.startsWith(ApiEndpoints.qqActionUrl + "?") && url.contains("data=") && url.contains("isScore=2"));
		SdkAPI.openCenter("k1", "l1");
		url = loaded(dialog().webContainer);
		assertTrue(url, url.startsWith(ApiEndpoints.centerUrl + "?") && url.contains("key=k1") && url.contains("data="));
	}

	@Test
	public void kefuPageOpensInTheDialog() {
		SdkAPI.showKefu();
		assertPage(dialog().webContainer, ApiEndpoints.kefuUrl + "?appid=221");
	}

	@Test
	public void genericPagesListenersAndCloseCurrentDialog() {
		String url = ApiEndpoints.BASE_URL + "web/any.html";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("a", "1");
		SingleAPI.showWebView(url, params);
		BrowserActivity page = open(url + "?a=1&appid=221", true, null);
		// After a failed load, loadPage loads the failing url again, with or without parameters (none a token).
		WebContainer container = page.webContainer;
		// For both the bare and the parameterised url, error -2 (ERROR_HOST_LOOKUP) marks the load
		// failed, and loadPage must then reload exactly that url, without adding appid or the
		// token.
		for (String failing : new String[] {url, url + "?a=1"}) {
			container.getWebView().getWebViewClient().onReceivedError(container.getWebView(), -2, "down", failing);
			container.loadPage();
			assertEquals(failing, loaded(container));
		}
		// close from the bridge finishes the activity through the main looper, hence the idle
		// before the check.
		page.webContainer.getJsInterface().close();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());

		Bundle bundle = new Bundle();
		bundle.putString("home_page_title", "标题");
		// The bundle's home_page_title becomes the header text.
		SingleAPI.showWebViewNotFullScreen(url, null, bundle);
		page = open(url + "?appid=221", false, "标题");
		page.refreshButton.performClick();
		assertEquals(1, shadowOf(page.webContainer.getWebView()).getReloadInvocations());
		// Back skips the error page together with the page that failed, as BrowserDialog does.
		android.webkit.WebView web = page.webContainer.getWebView();
		// History becomes the page, a failed url and the error page, indexes 0 to 2; one back
		// press must land on index 0 without finishing.
		for (String entry : new String[] {loaded(page.webContainer), url + "?failed", "file:///sdcard/error/error.html"}) {
			shadowOf(web).pushEntryToHistory(entry);
		}
		page.onBackPressed();
		assertEquals(0, web.copyBackForwardList().getCurrentIndex());
		assertFalse(page.isFinishing());
		// The header back button then finishes the page.
		page.backButton.performClick();
		assertTrue(page.isFinishing());
		// Message 8 on the page's handler shows its obj as a toast once the looper runs.
		page.handler.obtainMessage(8, "上传成功").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		SingleAPI.showWebViewByDialog(url, params);
		assertPage(dialog().webContainer, url + "?a=1&appid=221");
		// is_show_default false and default_page_url are added to the same bundle, and the dialog
		// must still load the given url.
		bundle.putBoolean("is_show_default", false);
		bundle.putString("default_page_url", "award/shiwu.html");
		SingleAPI.showWebViewByDialog(url, null, bundle);
		assertPage(dialog().webContainer, url + "?appid=221");
		SdkAPI.openDialogUrl(url);
		BrowserDialog dialog = dialog();
		assertPage(dialog.webContainer, url + "?appid=221");
		// closeCurrentDialog dismisses the dialog held in currentDialog and clears the field.
		SdkAPI.closeCurrentDialog();
		assertFalse(dialog.isShowing());
		assertNull(BrowserDialog.currentDialog);
	}
}
