/*
 * Worker thread that reads the current SDK token, asks SystemInfoProvider.getDetailValue for the
 * value tied to that token and appKey, and hands the result to the listener.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;

class CallbackQueryTask extends Thread {

	private final String appKey;
	private final StringCallback listener;

	CallbackQueryTask(String appKey, StringCallback listener) {
		this.appKey = appKey;
		this.listener = listener;
	}

	public void run() {
		String token = SdkAPI.getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		String result = provider.getDetailValue(token, this.appKey);
		// Unlike the tasks that send to a target, a null result is still delivered here. A null
		// listener throws on this worker thread.
		this.listener.onResult(result);
	}
}
