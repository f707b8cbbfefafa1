/*
 * Message 1 from ConfigFetchThread starts an UnzipThread to download and verify the package. Other
 * codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

	final WebAdDialog dialog;

	DownloadHandler(WebAdDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			new UnzipThread(this).start();
			break;

		default:
			break;
		}
	}

}
