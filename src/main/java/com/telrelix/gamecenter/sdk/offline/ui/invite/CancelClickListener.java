/*
 * Handles the cancel tap in ConfirmDialog. It disables the button against repeated taps, calls the
 * callback's onFinish if one was given, and then dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

	final ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancelButton.setEnabled(false);
		if(dialog.callback != null)
			dialog.callback.onFinish();
		dialog.dismiss();
	}
}
