/*
 * Worker thread that reads the screen info string from SystemInfoProvider and sends it to the
 * given target through SingleAPI.sendMessageToUnity.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

class InfoFetchTask extends Thread {

	private final String unityTarget;
	
    InfoFetchTask(String unityTarget) {
        this.unityTarget = unityTarget;
    }

    public void run() {
        SystemInfoProvider systemInfo = new SystemInfoProvider(HandlerDispatcher.appContext);
        String screenInfo = systemInfo.getScreenInfo();
        // Nothing is sent when the target or the screen info is null, so in that case the receiver
        // gets no reply.
        if(this.unityTarget != null && screenInfo != null) {
            SingleAPI.sendMessageToUnity(this.unityTarget, screenInfo);
        }
    }
}
