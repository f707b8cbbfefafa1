package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

/**
 * Background thread that passes the caller's parameter, without a token, to
 * SystemInfoProvider.getSecretValue and forwards a non-null reply as a message to the named Unity
 * target.
 */
class ShareAppTask extends Thread {

	private final String unityTarget;
	private final String param;

	ShareAppTask(String param, String unityTarget) {
		this.param = param;
		this.unityTarget = unityTarget;
	}

	public void run() {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		String result = provider.getSecretValue(this.param);
		// Nothing is sent when either the target or the reply is null.
		if(this.unityTarget != null && result != null) {
			SingleAPI.sendMessageToUnity(this.unityTarget, result);
		}
	}
}
