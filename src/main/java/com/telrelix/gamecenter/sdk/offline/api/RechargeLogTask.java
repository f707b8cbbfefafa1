package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

/**
 * Background thread that reads the SDK token, passes it with the app key to
 * SystemInfoProvider.getTaggedValue, and forwards a non-null reply as a message to the named Unity
 * target.
 */
class RechargeLogTask extends Thread {

	private final String unityTarget;
	private final String appKey;

	RechargeLogTask(String appKey, String unityTarget) {
		this.appKey = appKey;
		this.unityTarget = unityTarget;
	}

	public void run() {
		String token = SdkAPI.getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		String result = provider.getTaggedValue(token, this.appKey);
		// A null target or null reply sends nothing to Unity.
		if(this.unityTarget != null && result != null) {
			SingleAPI.sendMessageToUnity(this.unityTarget, result);
		}
	}
}
