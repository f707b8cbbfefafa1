package com.telrelix.gamecenter.sdk.offline.service;

import android.content.DialogInterface;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

/**
 * Carries the page type chosen for the score dialog.
 */
class ShareClickListener implements DialogInterface.OnClickListener {
	private final int pageType;

	ShareClickListener(int t) {
		this.pageType = t;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the dialog before the share page opens over it.
		dialog.dismiss();
		SingleAPI.showSharePage(pageType);
	}
}
