/*
 * Handles the confirm tap in ConfirmDialog. It disables the button against repeated taps, calls
 * the callback's onStart if one was given, and then dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.view.View;

class ConfirmYesClickListener implements android.view.View.OnClickListener {

	final ConfirmDialog dialog;
	ConfirmYesClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.confirmButton.setEnabled(false);
		if(dialog.callback != null)
			dialog.callback.onStart();
		dialog.dismiss();
	}
	
}
