/*
 * A background thread whose run method only calls SdkAPI.openHeCenter() once and then ends.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class HeCenterThread extends Thread {
	HeCenterThread(HeCenterClickListener outer) {
		this.outer = outer;
	}


	final HeCenterClickListener outer;

	public void run() {
		SdkAPI.openHeCenter();
	}
}
