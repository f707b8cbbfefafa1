/*
 * Worker thread that looks up the same getDetailValue as CallbackQueryTask but delivers it to the
 * target through SingleAPI.sendMessageToUnity instead of a StringCallback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

class TokenDataTask extends Thread {

	private final String appKey;
	private final String unityTarget;
	
    TokenDataTask(String appKey, String unityTarget) {
        this.appKey = appKey;
        this.unityTarget = unityTarget;
    }

    public void run() {
        String token = SdkAPI.getToken();
        SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
        String result = provider.getDetailValue(token, this.appKey);
        // Unlike in CallbackQueryTask, a null result is dropped here instead of being delivered.
        if(this.unityTarget != null && result != null) {
        	SingleAPI.sendMessageToUnity(this.unityTarget, result);
        }
    }

}
