/*
 * Worker thread that reads the SDK token and asks SystemInfoProvider.getTripleValue for the value
 * keyed by the token, appKey and extra. A non-null result is sent to the target through
 * SingleAPI.sendMessageToUnity.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

class TokenActionTask extends Thread {
    private final String unityTarget;
    private final String appKey;
    private final String extra;

    TokenActionTask(String appKey, String extra, String unityTarget) {
        this.appKey = appKey;
        this.extra = extra;
        this.unityTarget = unityTarget;
    }

    public void run() {
        // The token is read when the thread runs, not when the task is built, so it reflects what
        // SdkAPI holds at that moment.
        String token = SdkAPI.getToken();
        SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
        String result = provider.getTripleValue(token, this.appKey, this.extra);
        // A null result or a null target sends nothing.
        if(this.unityTarget != null && result != null) {
            SingleAPI.sendMessageToUnity(this.unityTarget, result);
        }
    }
}
