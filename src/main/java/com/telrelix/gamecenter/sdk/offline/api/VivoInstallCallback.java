/*
 * ConfirmCallback for VivoInstallTask's install prompt: confirming hands the downloaded APK file
 * to ApkInstaller.installApk with the stored activity, and cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCallback;

import java.io.File;

class VivoInstallCallback implements ConfirmCallback{

	final VivoInstallTask outer;
	private final Activity activity;
	private final File apkFile;

	VivoInstallCallback(VivoInstallTask vivoInstallTask, Activity activity, File apkFile){
		this.outer = vivoInstallTask;
		this.activity = activity;
		this.apkFile = apkFile;
	}
	
	public void onConfirm() {
		// The file was checked to exist and parse as a package before the dialog was shown, but it
		// is not checked again here.
		ApkInstaller.installApk(this.activity, this.apkFile);
	}

	public void onCancel() {
	}
	
}
