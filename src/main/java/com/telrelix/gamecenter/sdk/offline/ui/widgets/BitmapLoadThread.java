/*
 * Loads one ad's image off the main thread. On success it stores the image in banner.nextBitmap
 * and sends 19 so the image is applied. If the loader returns null it sends 20, which skips to the
 * next ad.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.graphics.Bitmap;

import com.telrelix.gamecenter.sdk.offline.model.AdInfo;

class BitmapLoadThread extends Thread {
	final AdBanner banner;
	private final AdInfo ad;

	BitmapLoadThread(AdBanner banner, AdInfo ad) {
		this.banner = banner;
		this.ad = ad;
	}

	@Override
	public void run() {
		Bitmap bitmap = banner.imageLoader.loadAppIcon(ad.imageUrl);
		if (bitmap != null) {
			// The bitmap is stored before the message is sent, so applyCurrentAd finds it.
			banner.nextBitmap = bitmap;
			banner.handler.sendEmptyMessage(19);
		} else {
			banner.handler.sendEmptyMessage(20);
		}
	}
}
