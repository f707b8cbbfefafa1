/*
 * LifecycleListener whose onStart calls SingleAPI.downloadGamebox and then reports reward[1];
 * onFinish does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.listener.LifecycleListener;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

class DownloadGameboxCallback implements LifecycleListener{
	
	private final int[] reward;

	DownloadGameboxCallback(int[] reward) {
        this.reward = reward;
    }

	
	public void onFinish() {
	}

	public void onStart() {
		SingleAPI.downloadGamebox();
		// The length must exceed 1 because index 1 is read, so a one-element array reports
		// nothing.
		if((this.reward != null) && (this.reward.length > 1)) {
			ProtocolMessage.sendIndex(this.reward[1]);
        }
	}

}
