/*
 * Checks SingleAPI.showGamebox and showMoreGame against the shadow package manager. When the lobby
 * package is installed, confirming the dialog launches it. When it is missing, confirming
 * downloads hijoy.apk and posts a finish notification whose intent installs that file.
 * showMoreGame must download the same APK with no prompt, and it leaves an entry under key 1100 in
 * HandlerDispatcher.appInfoCache.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telrelix.gamecenter.sdk.offline.SvcTestSupport;
import com.telrelix.gamecenter.sdk.offline.helper.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: the game box dialog launches the installed lobby, or downloads it. */
@RunWith(RobolectricTestRunner.class)
public class GameboxTest extends SvcTestSupport {

	@Test
	public void confirmLaunchesInstalledGamebox() {
		// install, inherited from SvcTestSupport, registers the package so the dialog's confirm
		// path finds it installed.
		install("com.letanginc.hijoy");
		SingleAPI.showGamebox("领取奖励需要进入大厅，是否打开大厅?");
		shadowOf(Looper.getMainLooper()).idle();
		confirm(ShadowDialog.getLatestDialog());
		Intent launch = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.letanginc.hijoy", launch.getComponent().getPackageName());
	}

	@Test
	public void confirmDownloadsMissingGameboxAndOffersInstall() throws Exception {
		SingleAPI.showGamebox("领取奖励需要进入大厅，是否打开大厅?");
		shadowOf(Looper.getMainLooper()).idle();
		confirm(ShadowDialog.getLatestDialog());
		File apk = new File(StoragePaths.appDir, "hijoy.apk");
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The file must exist, notification 1001 must be posted, and its saved intent's action
		// must be install. A content intent on that id with any other action keeps the wait going.
		waitFor("download finished", () -> apk.exists() && shadowOf(nm).getNotification(1001) != null
				&& shadowOf(nm).getNotification(1001).contentIntent != null
				&& "install".equals(shadowOf(shadowOf(nm).getNotification(1001).contentIntent).getSavedIntent().getStringExtra("action")));
		Intent install = shadowOf(shadowOf(nm).getNotification(1001).contentIntent).getSavedIntent();
		assertEquals(apk.getAbsolutePath(), install.getStringExtra("path"));
		assertTrue(apk.length() > 0);
	}

	/** Job 23: more games without a url, lobby not installed: its info is loaded and the APK downloaded. */
	@Test
	public void moreGameDownloadsMissingGamebox() throws Exception {
		// No dialog is confirmed here; the download follows from showMoreGame alone.
		SingleAPI.showMoreGame();
		File apk = new File(StoragePaths.appDir, "hijoy.apk");
		waitFor("lobby APK downloaded", apk::exists);
		assertTrue(com.telrelix.gamecenter.sdk.offline.HandlerDispatcher.appInfoCache.get(1100) != null);
	}
}
