/*
 * Handles the confirm button: it calls onConfirm when a callback is set, then dismisses the dialog
 * in either case.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

class ConfirmYesClickListener implements View.OnClickListener {
	final ConfirmCancelDialog dialog;

	ConfirmYesClickListener(ConfirmCancelDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onConfirm();
		}
		this.dialog.dismiss();
	}
}
