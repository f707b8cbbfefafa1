/*
 * Drives the SDK's SdkAPI and SingleAPI data calls end to end against a local GameServer, checking
 * both the strings the calls return and the messages they post to UnityPlayer.MESSAGES. setUp
 * gives every test a fresh server, mounted external storage, a granted phone-state permission, a
 * new activity and an empty message list. Several tests then call login, which fills the static
 * HandlerDispatcher.currentAccount. Replies that arrive later are awaited with bounded polling
 * helpers such as unity and waitFor. tearDown first lets worker threads from this package finish,
 * then clears the shared static state and stops the server.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.service.CheckUpdateService;
import com.telrelix.gamecenter.sdk.offline.ui.ShowUploadScoreActivity;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.NicknameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ProvinceDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.UploadScoreDialog;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 6-9, 11-13 and 38 (server data calls), through SdkAPI / SingleAPI against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {
	private GameServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start(0).useAsProxy();
		// Files go to Robolectric's external storage, not /data/data on the host.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// MESSAGES is static and shared by all tests, so a reply left over from an earlier test
		// would otherwise satisfy a unity() lookup here.
		UnityPlayer.MESSAGES.clear();
	}

	@After
	public void tearDown() throws Exception {
		// Each thread whose class lives in this api package is joined for up to 5 s, so its work
		// can finish before the static fields are cleared and the server stops.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getPackage() == BizInitTask.class.getPackage()) {
				t.join(5000);
			}
		}
		// Both fields are static and outlive the test, so leaving them set would make the next
		// test start logged in or with an old context.
		HandlerDispatcher.currentAccount = null;
		HandlerDispatcher.appContext = null;
		server.stop();
	}

	private String login() throws Exception {
		// initAPI must return "1" here, and it leaves the logged-in account in
		// HandlerDispatcher.currentAccount. The uid is returned as a string so it can be compared
		// with the uid fields in the JSON replies.
		assertEquals("1", SdkAPI.initAPI(activity, 221, 111));
		return String.valueOf(HandlerDispatcher.currentAccount.uid);
	}

	/** Waits (bounded) for the Unity message to `method` and returns its data, or null. */
	private static String unity(String method) throws InterruptedException {
		return unity(method, 250);
	}

	/**
	 * Scans the list every 20 ms, so the default 250 tries give up after about 5 s and return
	 * null. In each entry, index 1 is the method name and index 2 the payload; the first matching
	 * entry wins, so an earlier message to the same method hides a later one.
	 */
	private static String unity(String method, int tries) throws InterruptedException {
		for (int i = 0; i < tries; i++) {
			// The scan holds the list's own monitor, so it cannot run at the same time as another
			// thread that changes the list under the same lock.
			synchronized (UnityPlayer.MESSAGES) {
				for (String[] m : UnityPlayer.MESSAGES) {
					if (m[1].equals(method)) {
						return m[2];
					}
				}
			}
			Thread.sleep(20);
		}
		return null;
	}

	/**
	 * Fails, with the whole reply as the message, unless status is 1; otherwise it returns the
	 * inner data object, for example the object under "data" in {"status":1,"data":{...}}.
	 */
	private static JSONObject data(String reply) throws Exception {
		JSONObject json = new JSONObject(reply);
		assertEquals(reply, 1, json.getInt("status"));
		return json.getJSONObject("data");
	}

	/**
	 * Counts the recorded requests whose path matches exactly, under the list's lock, so a test
	 * can tell whether a call reached the server at all.
	 */
	private int requests(String path) {
		synchronized (server.requests) {
			return (int) server.requests.stream().filter(r -> r.path.equals(path)).count();
		}
	}

	/** Job 6: submitted scores come back to Unity ordered in the rank list. */
	@Test
	public void rankDataSendsSubmittedScoresToUnity() throws Exception {
		String uid = login();
		// Two scores are committed, 500 and then 900, and they must come back highest first: index
		// 0 holds 900 with the logged-in uid, and index 1 holds 500.
		SingleAPI.commitScore(500, 1);
		SingleAPI.commitScore(900, 1);
		String raw = SingleAPI.getRankData(4, 10, "RankObj");
		JSONArray rank = data(unity("RankObj")).getJSONArray("rank");
		assertEquals(900, rank.getJSONObject(0).getInt("score"));
		assertEquals(500, rank.getJSONObject(1).getInt("score"));
		assertEquals(uid, rank.getJSONObject(0).get("uid").toString());
		// The string getRankData returns must equal the data object posted to Unity. Both sides
		// are reparsed first, so differences in spacing do not count.
		assertEquals(new JSONObject(raw).toString(), new JSONObject(unity("RankObj")).getJSONObject("data").toString());
	}

	/** Job 6 with no account: not logged in, or net error when offline. */
	@Test
	public void rankDataWithoutAccountReportsNotLoginOrNetError() throws Exception {
		// With the server stopped and only appContext set there is no account, so the first call
		// reports status -2. With the active network also cleared, the second call reports -1
		// instead, so the network check takes precedence over the login check.
		server.stop();
		HandlerDispatcher.appContext = activity;
		SingleAPI.getRankData(4, 10, "Online");
		assertEquals("{\"status\":-2,\"data\":\"not login\"}", unity("Online"));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		SingleAPI.getRankData(4, 10, "Offline");
		assertEquals("{\"status\":-1,\"data\":\"net error\"}", unity("Offline"));
		// A new server is started because tearDown calls stop on this field. It is not set up with
		// useAsProxy.
		server = GameServer.start(0);
	}

	/** Job 7: commitScore reports to commitScoreCallback and its notice offers the share page; ShowUploadScoreActivity leads an account without nickname and province through both dialogs to the upload. */
	@Test
	public void commitScoreReportsAndOffersShare() throws Exception {
		login();
		SingleAPI.commitScore(700, 2);
		JSONObject data = data(unity("commitScoreCallback"));
		assertEquals(700, data.getInt("score"));

		// Other services may have been started before this one, so started-service intents are
		// drained until the CheckUpdateService one comes up.
		Intent notice;
		do {
			notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!notice.getComponent().getClassName().equals(CheckUpdateService.class.getName()));
		assertEquals(CheckUpdateService.class.getName(), notice.getComponent().getClassName());
		assertEquals(4, notice.getIntExtra("type", 0));
		// Running the service by hand shows its alert. The alert's message must equal entry 1 of
		// the msg array in the commitScoreCallback data.
		Robolectric.buildService(CheckUpdateService.class, notice).create().startCommand(0, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(data.getJSONArray("msg").getString(1), shadowOf(dialog).getMessage().toString());
		// The page activity is only started once the main looper is idled after the click. Its
		// home_page_url extra must contain "share".
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(page.getStringExtra("home_page_url"), page.getStringExtra("home_page_url").contains("share"));

		Intent upload = new Intent(activity, ShowUploadScoreActivity.class).putExtra("score", 800).putExtra("type", 1)
				.putExtra("boss", 0).putExtra("plane", 0).putExtra("uuid", "u-1").putExtra("singing", "s");
		Robolectric.buildActivity(ShowUploadScoreActivity.class, upload).create();
		// The first nickname dialog is closed with its close button; only the second one leads on.
		Dialog closed = ShadowDialog.getLatestDialog();
		// Idling the looper lays out the dialog; until then the close image's width would not yet
		// be above zero when clicked.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView close = views(closed, ImageView.class).get(0);
		assertTrue(close.getWidth() > 0);
		close.performClick();
		// Building the activity again from the same intent brings the nickname dialog back, this
		// time to be filled in.
		Robolectric.buildActivity(ShowUploadScoreActivity.class, upload).create();
		Dialog nick = ShadowDialog.getLatestDialog();
		assertTrue(nick instanceof NicknameDialog);
		views(nick, EditText.class).get(0).setText("小明");
		views(nick, Button.class).get(0).performClick();
		// The nickname submit finishes asynchronously, so waitFor polls until a ProvinceDialog is
		// the latest dialog. Exactly one of them must have been shown.
		Dialog province = waitFor(ProvinceDialog.class);
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProvinceDialog).count());
		// Spinner index 3 is expected back as city 3 in the upload's callback data.
		views(province, Spinner.class).get(0).setSelection(3);
		views(province, Button.class).get(0).performClick();
		Dialog confirm = waitFor(UploadScoreDialog.class);
		// The list is cleared so that unity() finds the 800-point upload's callback and not the
		// earlier 700-point one.
		UnityPlayer.MESSAGES.clear();
		views(confirm, Button.class).get(1).performClick();
		data = data(unity("commitScoreCallback"));
		assertEquals(800, data.getInt("score"));
		assertEquals("小明", data.getString("nickname"));
		assertEquals(3, data.getInt("city"));
	}

	/**
	 * Polls up to 250 times, 20 ms apart, and idles the main looper each round so queued dialog
	 * shows can run. If the type never appears, it fails with the latest dialog's string as the
	 * message.
	 */
	private static Dialog waitFor(Class<? extends Dialog> type) throws InterruptedException {
		for (int i = 0; i < 250 && !type.isInstance(ShadowDialog.getLatestDialog()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), type.isInstance(ShadowDialog.getLatestDialog()));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Walks the dialog's view tree breadth first from the decor view and keeps matches in visit
	 * order, so get(0) is the first match found level by level.
	 */
	private static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
		List<T> found = new ArrayList<>();
		List<View> queue = new ArrayList<>(List.of(dialog.getWindow().getDecorView()));
		while (!queue.isEmpty()) {
			View v = queue.remove(0);
			if (type.isInstance(v)) {
				found.add(type.cast(v));
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				queue.add(((ViewGroup) v).getChildAt(i));
			}
		}
		return found;
	}

	/** Job 8: the consume score goes to the server with the account's token. */
	@Test
	public void commitConsumeScoreSendsScoreWithToken() throws Exception {
		login();
		SingleAPI.commitConsumeScore("300");
		// Takes the first upload request the server recorded. It must carry the score exactly as
		// passed and the token of the current account's session.
		GameServer.Request sent = server.requests.stream().filter(r -> r.path.equals("/rank/uploadscore")).findFirst().get();
		assertEquals("300", sent.get("score"));
		assertEquals(HandlerDispatcher.currentAccount.session.token, sent.get("token"));
	}

	/** Job 9: addRankData returns the server's reply, T and J deliver it; with a cheat tool installed T only shows the toast. */
	@Test
	public void addRankDataAndCheatToolGate() throws Exception {
		String uid = login();
		String record = "{\"score\":10000,\"type\":1}";
		// This reply from the plain call is also the expected payload for the T variant, which
		// posts to Unity, and for the J variant, which uses a callback.
		String reply = SdkAPI.addRankData(record);
		assertEquals(uid, data(reply).get("uid").toString());
		assertEquals("2", data(reply).getString("isScore"));
		SdkAPI.addRankDataT(record, "RankCb");
		assertEquals(reply, unity("RankCb"));
		// A one-slot array lets the lambda store the reply; the loop that follows waits up to
		// about 5 s for the callback.
		String[] viaJ = new String[1];
		SdkAPI.addRankDataJ(record, r -> viaJ[0] = r);
		for (int i = 0; i < 250 && viaJ[0] == null; i++) {
			Thread.sleep(20);
		}
		assertEquals(reply, viaJ[0]);

		// Once a package with this name is installed, addRankDataT only shows the toast. The
		// request count taken beforehand proves no new upload was sent, and unity with 15 tries
		// waits only about 0.3 s for a message that must not come.
		PackageInfo cheat = new PackageInfo();
		cheat.packageName = "com.lion.market";
		shadowOf(activity.getPackageManager()).installPackage(cheat);
		int sent = requests("/data/addrankscore");
		SdkAPI.addRankDataT(record, "CheatCb");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("作弊软件"));
		assertNull(unity("CheatCb", 15));
		assertEquals(sent, requests("/data/addrankscore"));
	}

	/** Job 11: each token call returns the server's reply for its input; each T variant sends that reply to Unity. */
	@Test
	public void tokenDataCalls() throws Exception {
		String uid = login();
		// Each plain call's reply is paired with the callback name its T variant uses, so the loop
		// below can check that every T variant posted exactly the string the plain call returned.
		String[][] calls = {
				{SdkAPI.getRate("r1"), "Rate"}, {SdkAPI.addRechargeLog("l1"), "Log"}, {SdkAPI.getAddRank("a1"), "AddRank"},
				{SdkAPI.getPuzzlePieces(), "Puzzle"}, {SdkAPI.updateNickName("n1"), "Nick"}, {SdkAPI.getCDKey("k1"), "CDKey"},
				{SdkAPI.putMyReward("w1"), "Reward"}, {SdkAPI.rechargeGoods("p1", "g1"), "Goods"}};
		SdkAPI.getRateT("r1", "Rate");
		SdkAPI.addRechargeLogT("l1", "Log");
		SdkAPI.getAddRankT("a1", "AddRank");
		SdkAPI.getPuzzlePiecesT("Puzzle");
		SdkAPI.updateNickNameT("n1", "Nick");
		SdkAPI.getCDKeyT("k1", "CDKey");
		SdkAPI.putMyRewardT("w1", "Reward");
		SdkAPI.rechargeGoodsT("p1", "g1", "Goods");
		for (String[] call : calls) {
			assertEquals(uid, data(call[0]).get("uid").toString());
			assertEquals(call[1], call[0], unity(call[1]));
		}
		// Indices follow the array above: 0 is getRate, 4 updateNickName, 5 getCDKey and 7
		// rechargeGoods.
		assertEquals("r1", data(calls[0][0]).getString("score"));
		assertEquals("n1", data(calls[4][0]).getString("nickname"));
		// updateNickName also changes the server's stored account, which is looked up here by the
		// SDK's current token.
		assertEquals("n1", server.accountsByToken.get(SdkAPI.getToken()).getString("nickname"));
		assertEquals("k1", data(calls[5][0]).getString("cdkey"));
		assertEquals("g1", data(calls[7][0]).getString("data"));

		// These two T calls have no plain counterpart here, so only the payloads they post to
		// Unity are checked.
		SdkAPI.getPacksT("t1", "Packs");
		SdkAPI.myGoodsT("m1", "MyGoods");
		assertEquals("t1", data(unity("Packs")).getString("type"));
		assertEquals("m1", data(unity("MyGoods")).getString("phone"));
		assertEquals(uid, data(SingleAPI.getPlanData("Plan")).get("uid").toString());
		assertEquals(SingleAPI.getUserInfo("User"), unity("User"));
		assertTrue(unity("Plan").contains("tokendata"));
		// sendLog(int) is checked only by counting a single request to /data/item.
		SingleAPI.sendLog(42);
		assertEquals(1, requests("/data/item"));
	}

	/** Job 12: the device/app info calls and their T variants. */
	@Test
	public void deviceInfoCalls() throws Exception {
		// Only the context is set and there is no login, yet data() still requires status 1 from
		// each of these calls.
		HandlerDispatcher.appContext = activity;
		String[][] calls = {
				{SdkAPI.getLogInit(), "LogInit"}, {SdkAPI.getActionData(), "Action"}, {SdkAPI.getPacksList(), "PacksList"},
				{SdkAPI.getRecharge(), "Recharge"}, {SdkAPI.birdAd(), "BirdAd"}, {SdkAPI.birdBigAd(), "BigAd"},
				{SdkAPI.shareApp("wechat"), "Share"}};
		SdkAPI.getLogInitT("LogInit");
		SdkAPI.getActionDataT("Action");
		SdkAPI.getPacksListT("PacksList");
		SdkAPI.getRechargeT("Recharge");
		SdkAPI.birdAdT("BirdAd");
		SdkAPI.birdBigAdT("BigAd");
		SdkAPI.shareAppT("wechat", "Share");
		for (String[] call : calls) {
			data(call[0]);
			assertEquals(call[1], call[0], unity(call[1]));
		}
		// calls[6] is shareApp and calls[5] is birdBigAd.
		assertEquals("wechat", data(calls[6][0]).getString("type"));
		assertTrue(data(calls[5][0]).getString("image").endsWith(".png"));
	}

	/** Job 13: the player's data saved with sendLog(String) is read back by getLogInit(). */
	@Test
	public void savedPlayerDataIsReadBack() throws Exception {
		login();
		assertTrue(SingleAPI.sendLog("{\"coins\":5}"));
		// getLogInit returns JSON whose data field reads back as the same string that sendLog
		// saved.
		assertEquals("{\"coins\":5}", new JSONObject(SingleAPI.getLogInit()).getString("data"));
	}

	/** Job 38: package checks. */
	@Test
	public void packageChecks() {
		HandlerDispatcher.appContext = activity;
		// Both checks are false before anything is installed. After both names are installed into
		// the shadow package manager, both return true.
		assertFalse(SdkAPI.isPackageInstalled("com.tencent.mobileqq"));
		assertFalse(SdkAPI.isInstallXiu());
		for (String name : new String[] {"com.tencent.mobileqq", "org.sbtools.gamehack"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(activity.getPackageManager()).installPackage(info);
		}
		assertTrue(SdkAPI.isPackageInstalled("com.tencent.mobileqq"));
		assertTrue(SdkAPI.isInstallXiu());
	}
}
