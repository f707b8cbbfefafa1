/*
 * Runnable posted to the UI thread so that showBannerView, which adds a view, runs there.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;

class ShowBannerViewTask implements Runnable{

	@Override
	public void run() {
		SdkAPI.showBannerView((Activity) HandlerDispatcher.appContext);
	}
	
}
