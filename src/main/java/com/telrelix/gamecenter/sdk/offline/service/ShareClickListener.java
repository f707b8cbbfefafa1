package com.telrelix.gamecenter.sdk.offline.service;

import android.content.DialogInterface;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

/**
 * Carries the score passed to the share page opened from the score dialog.
 */
class ShareClickListener implements DialogInterface.OnClickListener {
	private final int score;

	ShareClickListener(int score) {
		this.score = score;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the dialog before the share page opens over it.
		dialog.dismiss();
		SingleAPI.showSharePage(score);
	}
}
