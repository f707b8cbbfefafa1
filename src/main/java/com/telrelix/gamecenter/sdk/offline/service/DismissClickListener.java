/*
 * Negative-button listener of the score dialog that only dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
