/*
 * Opens the target activity on a worker thread, then sends "1" to the named Unity callback
 * whenever a name was given, even when a download prompt appeared instead.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;

class OpenQQBrowserThread extends Thread {
	private final String callbackName;

	OpenQQBrowserThread(String name) {
		callbackName = name;
	}

	public void run() {
		SdkAPI.openActivityByPackage("com.tencent.mtt",
				ApiEndpoints.qqBrowserUrl,
				"com.tencent.mtt.MainActivity");
		if (callbackName != null) {
			SingleAPI.sendMessageToUnity(callbackName, "1");
		}
	}
}
