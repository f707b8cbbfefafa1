/*
 * Drives the account flows of SdkAPI, SingleAPI and AccountAPI against a GameServer that is
 * started once for the class and used as proxy. Results are checked through the server's recorded
 * requests and account maps, the messages captured in UnityPlayer.MESSAGES, and the services the
 * application started or stopped. setUp and tearDown clear HandlerDispatcher's static account,
 * context and appId, so each test begins with no current account. Most tests call init() first,
 * because its registration and login produce the account that later steps read.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.sdk.aoe.API;
import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.helper.PackageUtils;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.Holder;
import com.telrelix.gamecenter.sdk.offline.service.AnalysisService;
import com.telrelix.gamecenter.sdk.offline.service.NotifyService;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 1-5 and 43 (init, fast login, current account, avatar, finalizeAPI, Unity bridge) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static GameServer server;
	private Application app;
	private Activity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = GameServer.start(0).useAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HandlerDispatcher.currentAccount = null;
		UnityPlayer.MESSAGES.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		HandlerDispatcher.appContext = null;
		HandlerDispatcher.currentAccount = null;
		HandlerDispatcher.appId = -1;
	}

	/** SdkAPI.initAPIT as MainTest calls it; waits for the fast login thread's Unity callback. */
	private Friend init() throws InterruptedException {
		// The current message count is taken first, so only the message this init produces is
		// checked.
		int sent = UnityPlayer.MESSAGES.size();
		SdkAPI.initAPIT(activity, 221, 111, 1, "onInit");
		// Waits up to 200 × 50 ms = 10 s, since fast login runs on another thread and reports
		// through a Unity message.
		for (int i = 0; i < 200 && UnityPlayer.MESSAGES.size() == sent; i++) {
			Thread.sleep(50);
		}
		assertArrayEquals(new String[] {"SDKLinkUI", "onInit", "1"}, UnityPlayer.MESSAGES.get(sent));
		return AccountAPI.getCurrentAccount();
	}

	/**
	 * Returns the most recent request to the path, because later matches overwrite earlier ones;
	 * it returns null if none was made.
	 */
	private GameServer.Request last(String path) {
		GameServer.Request found = null;
		for (GameServer.Request r : server.requests.toArray(new GameServer.Request[0])) {
			if (r.path.equals(path)) {
				found = r;
			}
		}
		return found;
	}

	@Test
	public void initRegistersAndStoresANewAccount() throws Exception {
		// Registration must add exactly one account on the server.
		int accounts = server.accountsByName.size();
		Friend account = init();
		assertNotNull(account);
		assertEquals(accounts + 1, server.accountsByName.size());
		assertEquals(account.account, new AccountBiz(app).getLastLoginAccount().account);
		assertEquals("221", last("/user/quickreg").get("app_id"));
		// getNextStartedService consumes started services in order, so NotifyService must have
		// been started before AnalysisService.
		assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(AnalysisService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void fastLoginLogsInWithTheStoredAccount() throws Exception {
		Friend first = init();
		JSONObject onServer = server.accountsByName.get(first.account);

		// Clearing the current account makes fastLogin log in again with the stored account; an
		// unchanged account count shows that no new registration happened.
		HandlerDispatcher.currentAccount = null;
		int accounts = server.accountsByName.size();
		Friend second = (Friend) SingleAPI.fastLogin().data;
		assertEquals(first.account, second.account);
		assertEquals(accounts, server.accountsByName.size());
		// The login request carries the MD5 hex of the password the server holds.
		assertEquals(PackageUtils.md5Hex(onServer.getString("password")), last("/user/login").get("password"));

		// a wrong stored password: the login fails and no account is current
		new AccountBiz(app).changePassword("wrong", first.account);
		// After the stored password is changed, fastLogin returns code -2 with null data and
		// leaves no current account.
		HandlerDispatcher.currentAccount = null;
		Holder failed = SdkAPI.fastLogin();
		assertNull(failed.data);
		assertEquals(-2, failed.result.code);
		assertNull(AccountAPI.getCurrentAccount());
	}

	@Test
	public void currentAccountIdentityIsTheServersAccount() throws Exception {
		Friend account = init();
		JSONObject onServer = server.accountsByName.get(account.account);
		JSONObject json = new JSONObject(SingleAPI.getCurrentAccountJson());
		assertEquals(onServer.getString("nickname"), json.getString("nickname"));
		assertEquals("http://apps.example:8100/avatar/0.png", json.getString("avatar"));
		assertEquals(onServer.getString("token"), SdkAPI.getToken());
		assertEquals(String.valueOf(onServer.getInt("id")), SdkAPI.getUid());
		assertEquals("1", SdkAPI.getChannelId());
	}

	@Test
	public void avatarIsDownloadedAndItsPathGiven() throws Exception {
		init();
		// With arguments "" and 3, the file is stored as default_avatar/3.png, and its non-zero
		// length shows it was downloaded.
		assertNotNull(AccountAPI.getAvatar(app, "", 3));
		String path = AccountAPI.getAvatarPath(app, "", 3);
		assertTrue(path, path.endsWith("/default_avatar/3.png"));
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void finalizeApiLogsOutAndReportsExit() throws Exception {
		Friend account = init();
		// The exit-report counter is read first so the test can expect exactly one more.
		int reports = API.exitReports;
		SingleAPI.finalizeAPI();
		assertNull(AccountAPI.getCurrentAccount());
		// Logging out must also remove the session token on the server.
		assertFalse(server.accountsByToken.containsKey(account.session.token));
		assertEquals(reports + 1, API.exitReports);
		assertEquals(AnalysisService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void unityBridgeWrapsResultsInTheStatusEnvelope() {
		// The data is embedded as a JSON object inside the status envelope, while getJsonString
		// wraps a plain string as a JSON string.
		SingleAPI.sendCommitResult(1, "{\"rank\":[]}");
		assertArrayEquals(new String[] {"SDKLinkUI", "commitScoreCallback", "{\"status\":1,\"data\":{\"rank\":[]}}"},
				UnityPlayer.MESSAGES.get(UnityPlayer.MESSAGES.size() - 1));
		assertEquals("{\"status\":-1,\"data\":\"net error\"}", SingleAPI.getJsonString(-1, "net error"));
	}
}
