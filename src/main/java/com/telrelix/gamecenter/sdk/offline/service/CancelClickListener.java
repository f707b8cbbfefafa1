/*
 * Negative-button listener of the update dialog: it cancels the dialog, which, unlike dismiss,
 * also fires any cancel listener.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final CheckUpdateService service;

	CancelClickListener(CheckUpdateService service) {
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
