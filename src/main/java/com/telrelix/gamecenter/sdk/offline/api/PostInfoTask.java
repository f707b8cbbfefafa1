/*
 * Worker thread that reads the device id from SystemInfoProvider and sends it to the target,
 * logging each step under the "Unity" tag.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

class PostInfoTask extends Thread {
	
	private final String unityTarget;

	PostInfoTask(String unityTarget) {
		this.unityTarget = unityTarget;
	}

	public void run() {
		Log.d("Unity","post message : "+unityTarget);
			SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
			Log.d("Unity","post message2 : "+unityTarget);
			String result = provider.getDeviceId();
			Log.d("Unity","post message3 : "+unityTarget);
			if(unityTarget != null) {
				// An empty id is replaced with a fixed JSON body whose status and data are 0, so
				// the receiver gets JSON rather than an empty string. A null id would throw here.
				if(result.length() == 0) {
					result = "{\"status\":0,\"data\":0}";
				}
				Log.d("Unity","post message4 : "+result);
				SingleAPI.sendMessageToUnity(unityTarget, result);
			}
	}
}
