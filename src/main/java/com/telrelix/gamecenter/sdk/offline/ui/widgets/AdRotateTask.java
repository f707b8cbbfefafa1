/*
 * Runnable that AdBanner posts after each ad's showTime. Unless the banner is stopped, it advances
 * the index and starts loading the next image.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import com.telrelix.gamecenter.sdk.offline.model.AdInfo;

class AdRotateTask implements Runnable {
	final AdBanner banner;

	AdRotateTask(AdBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		if (!banner.stopped) {
			AdInfo ad = banner.nextAd();
			banner.loadBitmap(ad);
		}
	}
};
