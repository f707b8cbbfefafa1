/*
 * Handles a tap on the splash ad area by sending report index 2 with the ad's package name, or an
 * empty string when it is unknown.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

class AdAreaClickListener implements View.OnClickListener {

	final SplashAdDialog splash;

	AdAreaClickListener(SplashAdDialog splash) {
		this.splash = splash;
	}

	@Override
	public void onClick(View v) {
		try {
			ProtocolMessage.sendTextWithIndex(2, splash.adInfo != null && splash.adInfo.packageName != null ? splash.adInfo.packageName : "");
		} catch (Exception e) {
			Logger.logError(e.toString());
		} finally {
			// This sits in finally, so the dialog closes even when the report throws.
			splash.dismissIfShowing();
		}
	}
}
