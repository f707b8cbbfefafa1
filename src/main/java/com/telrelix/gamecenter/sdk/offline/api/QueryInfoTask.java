/*
 * Worker thread that reads the OS info string from SystemInfoProvider and sends it to the target
 * through SingleAPI.sendMessageToUnity. The send is skipped when either the target or the info is
 * null.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

class QueryInfoTask extends Thread {
	
	private final String unityTarget;

	QueryInfoTask(String unityTarget) {
		this.unityTarget = unityTarget;
	}

	public void run() {
		SystemInfoProvider systemInfo = new SystemInfoProvider(HandlerDispatcher.appContext);
		String osInfo = systemInfo.getOsInfo();
		if(unityTarget != null && osInfo != null) {
			SingleAPI.sendMessageToUnity(unityTarget, osInfo);
		}
	}
}
