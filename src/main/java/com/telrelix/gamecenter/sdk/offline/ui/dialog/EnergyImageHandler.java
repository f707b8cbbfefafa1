/*
 * Puts the bitmap from BitmapLoadThread (code 14001) into the dialog's image view on the handler's
 * thread; other codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class EnergyImageHandler extends Handler {
	final EnergyDialog dialog;

	EnergyImageHandler(EnergyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14001:
			this.dialog.imageView
					.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
