/*
 * ConfirmCallback used by GameHallPromptTask: confirming installs the APK that ships in the app's
 * assets under the given file name, through ApkInstaller.installFromAssets. Cancelling does
 * nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCallback;

class GameHallInstallCallback implements ConfirmCallback{
	
	final GameHallPromptTask outer;

	GameHallInstallCallback(GameHallPromptTask gameHallPromptTask) {
		this.outer = gameHallPromptTask;
	}
	public void onConfirm() {
		ApkInstaller.installFromAssets(HandlerDispatcher.appContext, "Emag_GameHallAndroid4_Signed.apk");
	}

	public void onCancel() {
	}
	
}
