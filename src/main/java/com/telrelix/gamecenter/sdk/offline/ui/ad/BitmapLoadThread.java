/*
 * Worker thread that loads the ad image into the dialog's bitmap field. If nothing loads, it
 * requests a dismiss (message 2). Otherwise it posts message 3 so the view is built on the
 * handler's thread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;

class BitmapLoadThread extends Thread {

	final SplashHandler handler;
	private final ImageLoader bitmapLoader;
	private final String imageUrl;

	BitmapLoadThread(SplashHandler handler, ImageLoader bitmapLoader, String imageUrl) {
		super();
		this.handler = handler;
		this.bitmapLoader = bitmapLoader;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		handler.splash.bitmap = bitmapLoader.loadAppIcon(imageUrl);

		if (handler.splash.bitmap == null) {
			handler.splash.requestDismiss();
		} else {
			Message msg = new Message();
			msg.what = 3;
			handler.splash.handler.sendMessage(msg);
		}
	}
}
