/*
 * ConfirmCallback for VivoInstallTask's download prompt: confirming starts a new VivoDownloadTask
 * thread with the stored activity, and cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCallback;

class VivoDownloadCallback implements ConfirmCallback {

	final VivoInstallTask outer;
	private final Activity activity;
	
	VivoDownloadCallback(VivoInstallTask vivoInstallTask, Activity activity) {
		this.outer = vivoInstallTask;
		this.activity = activity;
	}

	public void onConfirm() {
		(new VivoDownloadTask(this, activity)).start();
	}

	public void onCancel() {
	}
}
