/*
 * Handles a tap on the corner image. The first close action sends report index 3, and every tap
 * starts a zero-length mode-2 countdown that triggers the exit animation.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

class ImageClickListener implements View.OnClickListener {
	final SplashAdDialog splash;

	ImageClickListener(SplashAdDialog splash) {
		this.splash = splash;
	}

	@Override
	public void onClick(View v) {
		if (!splash.clicked) {
			ProtocolMessage.sendTextWithIndex(3,
					splash.adInfo != null && splash.adInfo.packageName != null ? splash.adInfo.packageName : "");
			splash.clicked = true;
		}
		splash.startCountdown(0, 2);
	}
}
