/*
 * Passes the web container's close callback on to WebAdDialog.dismiss, which closes without the
 * exit animation.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.CloseCallback;

class CloseListener implements CloseCallback {

	final WebAdDialog dialog;

	CloseListener(WebAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClose() {
		dialog.dismiss();
	}

}
