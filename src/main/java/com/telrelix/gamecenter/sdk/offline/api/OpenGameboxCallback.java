/*
 * LifecycleListener whose onStart opens the gamebox through SingleAPI.openGamebox and then reports
 * rewardIds[0] if present; onFinish does nothing. DownloadGameboxCallback, by contrast, reports
 * index 1.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.listener.LifecycleListener;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

class OpenGameboxCallback implements LifecycleListener {
    private final int[] rewardIds;

    OpenGameboxCallback(int[] rewardIds) {
        this.rewardIds = rewardIds;
    }

    public void onFinish() {
    }

    public void onStart() {
    	SingleAPI.openGamebox();
        if(this.rewardIds != null && this.rewardIds.length > 0) {
        	ProtocolMessage.sendIndex(this.rewardIds[0]);
        }
    }
}
