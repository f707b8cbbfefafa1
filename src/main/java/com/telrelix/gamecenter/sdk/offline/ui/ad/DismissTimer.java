/*
 * One-shot timer that dismisses the web ad dialog on finish if it is still showing.
 * dismissWithAnimation starts it with 1000 ms to match the exit animation.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.os.CountDownTimer;

class DismissTimer extends CountDownTimer {

	final WebAdDialog dialog;

	DismissTimer(WebAdDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// nothing to do
	}

}
