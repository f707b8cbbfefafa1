package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

/**
 * Background thread that reads the SDK token, passes it with the app id to
 * SystemInfoProvider.getNamedValue, and forwards a non-null reply as a message to the named Unity
 * target.
 */
class MyGoodsTask extends Thread {
    private final String unityTarget;
    private final String appId;

    MyGoodsTask(String appId, String unityTarget) {
        this.appId = appId;
        this.unityTarget = unityTarget;
    }

    public void run() {
        String token = SdkAPI.getToken();
        SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
        String result = provider.getNamedValue(token, this.appId);
        // A null target or null reply sends nothing; failures are not reported anywhere.
        if(this.unityTarget != null && result != null) {
            SingleAPI.sendMessageToUnity(this.unityTarget, result);
        }
    }
}
