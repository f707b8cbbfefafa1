package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

/**
 * Background thread that calls SystemInfoProvider.getAppVersion without a token and forwards a
 * non-null reply as a message to the named Unity target.
 */
class BirdBigAdTask extends Thread {

	private final String unityTarget;

	BirdBigAdTask(String unityTarget) {
		this.unityTarget = unityTarget;
	}

	public void run() {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		String result = provider.getAppVersion();
		// Nothing is sent when either the target or the reply is null.
		if(this.unityTarget != null && result != null) {
			SingleAPI.sendMessageToUnity(this.unityTarget, result);
		}
	}
}
