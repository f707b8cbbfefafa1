/*
 * Loads the dialog's picture on a worker thread and hands the bitmap to the dialog's handler with
 * code 14001, where EnergyImageHandler puts it in the image view.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;

class BitmapLoadThread extends Thread {
	final EnergyDialog dialog;

	BitmapLoadThread(EnergyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// A non-null, non-empty screenshot URL wins; otherwise the icon URL is used.
		String imageUrl = (this.dialog.energyInfo.appInfo.screenShotUrls != null)
				&& (!"".equals(this.dialog.energyInfo.appInfo.screenShotUrls))
						? this.dialog.energyInfo.appInfo.screenShotUrls
						: this.dialog.energyInfo.appInfo.iconUrl;
		ImageLoader loader = new ImageLoader(this.dialog.context);
		Bitmap bitmap = loader.loadAppIcon(imageUrl);
		// If the load fails, nothing is posted and the image view stays empty.
		if (bitmap != null) {
			Message message = new Message();
			message.what = 14001;
			message.obj = bitmap;
			this.dialog.handler.sendMessage(message);
		}
	}
}
