/*
 * Dismiss listener attached to the invite dialog; its callback does nothing when the dialog
 * closes.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final CheckUpdateService service;

	DismissListener(CheckUpdateService service) {
		this.service = service;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
