package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.listener.LifecycleListener;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

class OpenGameboxCallback implements LifecycleListener {
    private final int[] curIntent;

    OpenGameboxCallback(int[] rewardIds) {
        this.curIntent = rewardIds;
    }

    public void onFinish() {
    }

    public void onStart() {
    	SingleAPI.openGamebox();
        if(this.curIntent != null && this.curIntent.length > 0) {
        	ProtocolMessage.sendIndex(this.curIntent[0]);
        }
    }
}
