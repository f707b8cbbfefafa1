/*
 * Runs on the thread that built the dialog. Code 1 starts the image download, 2 closes the dialog,
 * 3 builds and times the ad once the bitmap is valid, and 4 plays the exit animation chosen by
 * orientation.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;

class SplashHandler extends Handler {

	final SplashAdDialog splash;

	SplashHandler(SplashAdDialog splash) {
		super();
		this.splash = splash;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				ImageLoader bitmapLoader = new ImageLoader(splash.context);
				// A null adInfo throws here, and the catch turns it into a dismiss request.
				String imageUrl = splash.adInfo.imageUrl;
				new BitmapLoadThread(this, bitmapLoader, imageUrl).start();
			} catch (Exception e) {
				e.printStackTrace();
				splash.requestDismiss();
			}
			break;

		case 2:
			splash.dismissIfShowing();
			break;

		case 3:
			if (splash.bitmap == null) {
				splash.dismissIfShowing();
			} else {
				// A bitmap with zero width or height is rejected before initView, which divides by
				// the bitmap's aspect ratio.
				if (splash.bitmap.getWidth() > 0 && splash.bitmap.getHeight() > 0) {
					splash.loadLabels();
					splash.initView();
					splash.bindClickListeners();
					if (splash.adInfo != null) {
						// showtime is in seconds; for example, 5 gives a 5000 ms countdown before
						// the exit animation.
						splash.showDuration = splash.adInfo.showTime * 1000;
					}
					splash.startCountdown(splash.showDuration, 2);
					if (splash.listener != null)
						splash.listener.onAdReady();
				} else {
					splash.dismiss();
				}
			}
			break;

		case 4:
			// A wide display uses exit style 2. Otherwise style 4 is used, and its end listener
			// dismisses the dialog.
			if (splash.metrics.widthPixels >= splash.metrics.heightPixels)
				splash.prepareAnimation(2);
			else
				splash.prepareAnimation(4);
			break;

		}
	}
}
