/*
 * Worker thread that runs SdkAPI.fastLogin and then, when a target is given, sends "1" to it
 * through SingleAPI.sendMessageToUnity.
 */
package com.telrelix.gamecenter.sdk.offline.api;

class FastLoginNotifier extends Thread {
    
	private final String unityTarget;

    FastLoginNotifier(String callback) {
        this.unityTarget = callback;
    }

    public void run() {
        SdkAPI.fastLogin();
        if(this.unityTarget != null) {
        	SingleAPI.sendMessageToUnity(this.unityTarget, "1");
        }
    }
}
