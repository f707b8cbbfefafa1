/*
 * Runs the package-open attempt off the caller's thread and, when a callback name was given,
 * forwards the returned "1" or "0" string to Unity.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;

class OpenHeCenterThread extends Thread {

	private final String callbackName;

	OpenHeCenterThread(String name) {
		callbackName = name;
	}

	public void run() {
		String msg = SdkAPI.tryOpenAppByPackage(
				"cn.emagsoftware.gamehall", ApiEndpoints.heCenterUrl);
		if (callbackName != null) {
			SingleAPI.sendMessageToUnity(callbackName, msg);
		}
	}
}
