package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

/**
 * Background thread that reads the SDK token, calls SystemInfoProvider.getStoredName with it, and
 * forwards a non-null reply as a message to the named Unity target.
 */
class PuzzlePiecesTask extends Thread {

	private final String unityTarget;

	PuzzlePiecesTask(String unityTarget) {
		this.unityTarget = unityTarget;
	}

	public void run() {
		String token = SdkAPI.getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		String result = provider.getStoredName(token);
		// Nothing is sent when either the target or the reply is null.
		if(this.unityTarget != null && result != null) {
			SingleAPI.sendMessageToUnity(this.unityTarget, result);
		}
	}
}
