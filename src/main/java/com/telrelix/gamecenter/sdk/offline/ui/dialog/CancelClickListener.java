/*
 * Handles the cancel button: it calls onCancel when a callback is set, then dismisses; with no
 * callback it only dismisses.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ConfirmCancelDialog dialog;

	CancelClickListener(ConfirmCancelDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onCancel();
		}
		this.dialog.dismiss();
	}
}
