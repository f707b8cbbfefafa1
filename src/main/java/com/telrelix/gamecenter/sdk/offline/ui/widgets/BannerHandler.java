/*
 * Runs AdBanner's message codes on the handler's thread. The codes start rotation (16), show (17)
 * or hide (18) the banner, apply a fetched image (19), or skip to the next ad (20). Rotation
 * starts only while the banner is not stopped.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BannerHandler extends Handler {
	final AdBanner banner;

	BannerHandler(AdBanner banner) {
		this.banner = banner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16:
			if (!banner.stopped) {
				banner.startRotation();
			}
			break;
		case 17:
			banner.setVisibility(View.VISIBLE);
			break;
		case 18:
			banner.setVisibility(View.GONE);
			break;
		case 19:
			banner.applyCurrentAd();
			break;
		case 20:
			banner.showNextAd();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
