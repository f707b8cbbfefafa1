/*
 * Decides between installing and downloading, based on a download address saved earlier under the
 * "com.vivo.game" config key. The address maps to a file in StoragePaths.appDir. If that file
 * exists and parses as a package with a positive versionCode, the user is asked to install it
 * through VivoInstallCallback. Otherwise the saved address is cleared and the user is asked to
 * download through VivoDownloadCallback, whose task saves a fresh address for the next run.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.helper.FileUtil;
import com.telrelix.gamecenter.sdk.offline.helper.StoragePaths;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCancelDialog;

import java.io.File;

class VivoInstallTask implements Runnable{
	
	private final Activity activity;

	VivoInstallTask(Activity activity){
		this.activity = activity;
	}
	
	public void run() {
		final String url = SdkAPI.getConfig("com.vivo.game");
		File file = null;
		// An empty saved address leaves file null, and the next check treats that the same as a
		// missing file.
		if(!TextUtils.isEmpty(url)) {
            file = new File(StoragePaths.appDir, FileUtil.getFileName(url));
        }

        if(file == null || !file.exists()) {
        	// Clearing the key stops a stale address from being reused after its file is gone.
        	SdkAPI.saveConfig("com.vivo.game", "");
            ConfirmCancelDialog cdialog = new ConfirmCancelDialog(this.activity, "安装vivo官方游戏中心，更多免费礼包等你拿！确定立即下载安装？");
            cdialog.setCallback(new VivoDownloadCallback(this, activity));
            cdialog.show();
            return;
        }

        // getPackageArchiveInfo returns null for a file it cannot read as an APK, which sends
        // control to the else branch; a versionCode of 0 or below is treated the same way.
        PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if(packageInfo != null && packageInfo.versionCode > 0) {
        	ConfirmCancelDialog cdialog = new ConfirmCancelDialog(this.activity, "vivo官方游戏中心已下载完成，是否立即安装？");
            cdialog.setCallback(new VivoInstallCallback(this, activity, file));
            cdialog.show();
        } else {
        	SdkAPI.saveConfig("com.vivo.game", "");
        	ConfirmCancelDialog cdialog = new ConfirmCancelDialog(this.activity, "安装vivo官方游戏中心，更多免费礼包等你拿！确定立即下载安装？");
            cdialog.setCallback(new VivoDownloadCallback(this, activity));
            cdialog.show();
        }
        
	}
}
