/*
 * Replaces the shared SingleAPI.halfAdDialog: it dismisses any instance that is showing, builds a
 * new SplashAdDialog and starts its ad load. DialogInitCallback shows the dialog once the ad is
 * ready.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.ui.ad.SplashAdDialog;

class DialogInitTask implements Runnable{

	public void run() {
		// Dismissing first keeps the old dialog from staying on screen after the field points at
		// the new one.
		if(SingleAPI.halfAdDialog!=null && SingleAPI.halfAdDialog.isShowing()) {
			SingleAPI.halfAdDialog.dismiss();
		}
		SingleAPI.halfAdDialog = new SplashAdDialog(HandlerDispatcher.appContext, false, null);
		SingleAPI.halfAdDialog.showAd(new DialogInitCallback(this));
	}
	
}
