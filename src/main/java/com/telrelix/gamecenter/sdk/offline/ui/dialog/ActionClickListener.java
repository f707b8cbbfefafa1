/*
 * Handles the energy dialog's main button. It records the app as a pending task, then either
 * submits the task at once when the app is already installed or starts an install. The Play Store
 * path returns early and leaves the dialog open, and every other path dismisses it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;

class ActionClickListener implements View.OnClickListener {
	final EnergyDialog dialog;

	ActionClickListener(EnergyDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		AppInfo info = this.dialog.energyInfo.appInfo;
		// Caches the app by id so findTaskId and ResultHandler can later map a package name or id
		// back to it; an existing entry is kept.
		if (HandlerDispatcher.appInfoCache.get(info.appId) == null) {
			HandlerDispatcher.appInfoCache.put(info.appId, info);
		}

		EnergyDialog.pendingTaskIds.add(Integer.valueOf(info.appId));
		if (ApkInstaller.isInstalled(this.dialog.context, info.pkgName)) {
			EnergyDialog.commitTask(this.dialog.energyInfo
					.appInfo.pkgName);
		} else {
			// The store page is used only when downType is 2, Play is installed and a Google URL
			// is present; otherwise the APK comes from downUrl.
			if ((info.downType == 2)
					&& (SdkHelper.isGooglePlayInstalled(this.dialog.context))
					&& (SdkHelper.isNotEmpty(info.googleUrl))) {
				SdkHelper.openInStore(this.dialog.context,
						info.googleUrl);
				return;
			}
			ApkInstaller.downloadAndInstall(this.dialog.context,
					info.downUrl);
		}

		this.dialog.dismiss();
	}
}
