/*
 * AdListener handed over by DialogInitTask; when the ad is ready it shows the shared
 * SingleAPI.halfAdDialog.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.ui.ad.AdListener;

class DialogInitCallback implements AdListener{
	
	final DialogInitTask outer;

	DialogInitCallback(DialogInitTask dialogInitTask) {
		this.outer = dialogInitTask;
	}
	public void onAdReady() {
		SingleAPI.halfAdDialog.show();
	}
}
