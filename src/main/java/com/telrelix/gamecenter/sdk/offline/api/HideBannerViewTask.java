package com.telrelix.gamecenter.sdk.offline.api;

/**
 * Wraps SdkAPI.hideBannerView so the call can be posted as a Runnable.
 */
class HideBannerViewTask implements Runnable{

	@Override
	public void run() {
		SdkAPI.hideBannerView();
	}
	
}
