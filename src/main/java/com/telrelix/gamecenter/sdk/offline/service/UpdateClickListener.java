/*
 * Positive-button listener of the update dialog. It opens the Play URL in the store when the
 * download type is 2, Google Play is installed and a Play URL is given. In every other case it
 * opens downUrl through ApkInstaller.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.DialogInterface;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final CheckUpdateService service;
	private final AppInfo updateInfo;

	UpdateClickListener(CheckUpdateService service, AppInfo updateInfo) {
		this.service = service;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (updateInfo.downType == 2
				&& SdkHelper
						.isGooglePlayInstalled(HandlerDispatcher.appContext)
				&& SdkHelper.isNotEmpty(updateInfo.googleUrl)) {
			SdkHelper.openInStore(HandlerDispatcher.appContext,
					updateInfo.googleUrl);
		} else {
			ApkInstaller.openUrl(
					HandlerDispatcher.appContext, updateInfo.downUrl);
		}
	}
}
