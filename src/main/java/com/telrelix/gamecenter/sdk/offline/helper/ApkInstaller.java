/*
 * Static app helpers: install checks through PackageManager, launching a package's start activity,
 * installing an APK file by intent, copying an APK from bundled assets before installing it, and
 * starting a tracked download through DownloadNotifier. Launch, asset install and openUrl failures
 * are logged, not thrown.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.model.ChannelInfo;
import com.telrelix.gamecenter.sdk.offline.net.BaseRequest;

import java.io.File;
import java.io.InputStream;

/**
 * 安装、启动与下载应用；网络判断交给 BaseRequest，下载交给 DownloadNotifier。
 */
public final class ApkInstaller {

	private ApkInstaller() {
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, which becomes
			// false here.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	public static boolean isInstalledWithVersion(Context context, String packageName, int minVersionCode) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// With minVersionCode 5, an installed versionCode of 4 returns false and 5 returns
			// true.
			return info != null && info.versionCode >= minVersionCode;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isMarketInstalled(Context context) {
		return isInstalled(context, "com.android.vending");
	}

	public static boolean isNetworkAvailable(Context context) {
		// BaseRequest.getNetworkType returns -1 for no network; any other value counts as
		// available.
		return BaseRequest.getNetworkType(context) != -1;
	}

	public static boolean isAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	public static int getDensityDpi(Context context) {
		// Read through the application context, so any context gives the same value.
		return context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
	}

	public static void launchApp(String packageName, Context context) {
		launchApp(packageName, context, null);
	}

	public static void launchApp(String packageName, Context context, Bundle extras) {
		try {
			// For a package with no launcher activity this is null, and the NullPointerException
			// below is caught and logged.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			// NEW_TASK is needed because the context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (extras != null) {
				intent.putExtras(extras);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public static void launchAppWithExtras(String packageName, Context context, Bundle extras) {
		launchApp(packageName, context, extras);
	}

	public static void launchGame(Context context, String packageName) {
		launchApp(packageName, context);
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file must be readable by the installer, and the MIME type must be exactly this
		// string for the installer to handle the intent.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void installApk(Context context, String path) {
		installApk(context, new File(path));
	}

	/** 把随包附带的 assets/<name> 复制到 StoragePaths.appDir 后安装 */
	public static void installFromAssets(Context context, String assetName) {
		try {
			// Read as a class-path resource under "assets/"; a missing asset gives null, and the
			// failure is caught and logged.
			InputStream in = ApkInstaller.class.getClassLoader().getResourceAsStream("assets/" + assetName);
			// StoragePaths.appDir must already exist; the file name is the asset name unchanged.
			File file = new File(StoragePaths.appDir, assetName);
			FileUtil.write(in, file);
			// Closed only after a successful write; if the write throws, the stream is left open.
			in.close();
			installApk(context, file);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public static void downloadApk(Context context, String url) {
		// Notification id 1001 is shared with the other single-download path, so the two cannot
		// appear at the same time.
		ChannelInfo info = new ChannelInfo();
		info.type = 0;
		info.url = url;
		info.id = 1001;
		// The url doubles as the task key, since no package name is known here.
		info.content = url;
		DownloadNotifier.getInstance(context).startDownload(info);
	}

	public static void downloadAndInstall(Context context, String url) {
		downloadApk(context, url);
	}

	public static void openUrl(Context context, String url) {
		try {
			// A url that no app can open throws ActivityNotFoundException, which is logged.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
