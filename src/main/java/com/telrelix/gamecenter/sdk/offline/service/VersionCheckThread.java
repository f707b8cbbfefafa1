/*
 * Worker thread that fetches this app's latest version info by HandlerDispatcher.appId and stores
 * it in HandlerDispatcher.updateInfo. It posts 13001 to the service handler only when the
 * installed versionCode is below the server's verCode, e.g. installed 5 versus server 6. Lookup
 * failures are logged and nothing is shown.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.net.AppInfoRequest;

class VersionCheckThread extends Thread {
	final CheckUpdateService service;

	VersionCheckThread(CheckUpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {

		AppInfoRequest request = new AppInfoRequest(HandlerDispatcher.appContext);
		AppInfo info = request.getAppInfo(HandlerDispatcher.appId);
		if (info != null) {
			// Stored before the version comparison, so it is set even when no update is offered.
			HandlerDispatcher.updateInfo = info;
			// 展示升级弹出框
			PackageManager pm = HandlerDispatcher.appContext.getPackageManager();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(
						HandlerDispatcher.appContext.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (pi.versionCode < info.verCode)
					service.handler.sendEmptyMessage(13001);
			} catch (Exception e) {
				Logger.printException(e);
			}
		}
	}
}
