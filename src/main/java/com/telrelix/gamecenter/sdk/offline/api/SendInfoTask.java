/*
 * Worker thread that reads the network type from SystemInfoProvider and forwards it to the target
 * through SingleAPI.sendMessageToUnity. A null target or a null network type means no message is
 * sent.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

class SendInfoTask extends Thread {
   
	private final String unityTarget;

    SendInfoTask(String unityTarget) {
       this.unityTarget = unityTarget;
    }

    public void run() {
    	SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
    	String networkType = provider.getNetworkType();
    	if(this.unityTarget != null && networkType != null) {
    		SingleAPI.sendMessageToUnity(this.unityTarget, networkType);
    	}
    }
 }
