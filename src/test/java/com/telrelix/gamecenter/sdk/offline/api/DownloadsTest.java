/*
 * Exercises SDK prompts that install or download companion APKs. The activity, the confirm click
 * and the bounded waitFor polling come from SvcTestSupport. Each test triggers a prompt, idles the
 * main looper so the dialog shows, confirms it, and then follows the result. That result is either
 * a direct install intent, or a download whose finish notification carries an install intent;
 * finishedDownload follows that intent through NotificationActivity to the package installer.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telrelix.gamecenter.sdk.offline.SvcTestSupport;
import com.telrelix.gamecenter.sdk.offline.helper.DownloadNotifier;
import com.telrelix.gamecenter.sdk.offline.helper.StoragePaths;
import com.telrelix.gamecenter.sdk.offline.model.ChannelInfo;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 24-27: install prompts and APK downloads that end in an install intent. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends SvcTestSupport {

	/**
	 * Waits until three things hold at once: the file exists, and notification 1001 has a content
	 * intent whose path extra is this file. A notification for another file keeps it waiting. It
	 * returns the saved intent so callers can check its package extra.
	 */
	private Intent finishedDownload(File apk) throws Exception {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("download finished", () -> {
			Notification n = shadowOf(nm).getNotification(1001);
			return apk.exists() && n != null && n.contentIntent != null
					&& apk.getAbsolutePath().equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("path"));
		});
		Intent install = shadowOf(shadowOf(nm).getNotification(1001).contentIntent).getSavedIntent();
		assertEquals("install", install.getStringExtra("action"));
		// Tapping the notification opens NotificationActivity, which starts the package installer.
		NotificationActivity tapped = Robolectric.buildActivity(NotificationActivity.class, install).create().get();
		Intent installer = shadowOf(tapped).getNextStartedActivity();
		// The installer intent must carry the APK MIME type, with the APK's own path as its data.
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
		return install;
	}

	/** Job 24: game hall missing, the prompt installs the bundled APK. */
	@Test
	public void heCenterInstallsBundledGameHall() {
		// openHeCenter must return "0" and queue a prompt. Confirming the prompt starts the
		// install at once, with no download or notification in between.
		assertEquals("0", SdkAPI.openHeCenter());
		shadowOf(Looper.getMainLooper()).idle();
		confirm(ShadowDialog.getLatestDialog());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("Emag_GameHallAndroid4_Signed.apk", apk.getName());
		assertTrue(apk.length() > 0);
	}

	/** Job 25: QQ browser missing, the prompt downloads it. */
	@Test
	public void qqBrowserPromptDownloads() throws Exception {
		SdkAPI.openQQ();
		shadowOf(Looper.getMainLooper()).idle();
		confirm(ShadowDialog.getLatestDialog());
		assertEquals("com.tencent.mtt", finishedDownload(new File(StoragePaths.appDir, "com.tencent.mtt.apk")).getStringExtra("package"));
	}

	/**
	 * Returns null until the notification with this id has a content intent, so it can be polled
	 * inside waitFor.
	 */
	private Intent installIntent(int id) {
		Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		return n == null || n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
	}

	/** Two downloads under their own notification ids: the earlier finish notification installs its own APK. */
	@Test
	public void earlierFinishNotificationKeepsItsOwnPackage() throws Exception {
		SdkAPI.openQQ();
		shadowOf(Looper.getMainLooper()).idle();
		confirm(ShadowDialog.getLatestDialog());
		// The first download has finished before the second one starts, so notification 1001
		// already holds its install intent by the time 1002 completes.
		waitFor("first download finished", () -> installIntent(1001) != null && installIntent(1001).hasExtra("path"));
		// A second download is built by hand under id 1002; it must leave the package extra in the
		// intent of notification 1001 unchanged.
		ChannelInfo movie = new ChannelInfo();
		movie.id = 1002;
		movie.url = "http://apps.example:8100/apk/movie.apk";
		movie.content = "com.tencent.movieticket";
		DownloadNotifier.getInstance(activity).startDownload(movie);
		waitFor("second download finished", () -> installIntent(1002) != null && installIntent(1002).hasExtra("path"));
		assertEquals("com.tencent.mtt", installIntent(1001).getStringExtra("package"));
	}

	/** Job 26: gift-app prompt downloads the given URL. */
	@Test
	public void giftAppPromptDownloadsGivenUrl() throws Exception {
		SdkAPI.downLoadAndInstall("http://apps.example:8100/apk/movie.apk", "com.tencent.movieticket", "2");
		shadowOf(Looper.getMainLooper()).idle();
		confirm(ShadowDialog.getLatestDialog());
		// The expected file is named after the URL's last segment, movie.apk.
		assertEquals("com.tencent.movieticket", finishedDownload(new File(StoragePaths.appDir, "movie.apk")).getStringExtra("package"));
	}

	/**
	 * Job 27: vivo game centre missing, the prompt resolves the store link to the APK it redirects
	 * to, saves that and downloads it.
	 */
	@Test
	public void vivoPromptResolvesLinkAndDownloads() throws Exception {
		// The game centre package is not installed in the shadow package manager, so isInstall
		// must be false.
		assertTrue(!SdkAPI.isInstall(activity));
		SdkAPI.downLoadAndInstall(activity);
		shadowOf(Looper.getMainLooper()).idle();
		confirm(ShadowDialog.getLatestDialog());
		assertEquals("com.vivo.game", finishedDownload(new File(StoragePaths.appDir, "com.vivo.game.apk")).getStringExtra("package"));
		// After the download, the resolved APK link is stored as a config value under the package
		// name.
		assertEquals("http://appstore.bbk.com/apk/com.vivo.game.apk", SdkAPI.getConfig("com.vivo.game"));
	}
}
