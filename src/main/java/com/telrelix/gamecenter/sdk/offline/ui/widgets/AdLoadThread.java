/*
 * Background thread that fetches the banner's ad list, replaces banner.ads with it, then posts
 * message 16 so that rotation can begin.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

class AdLoadThread extends Thread {
	final AdBanner banner;

	AdLoadThread(AdBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.ads = banner.adRepository.getAdList();
		banner.handler.sendEmptyMessage(16);
	}
}
