/*
 * Timer whose onFinish depends on mode. Mode 1 closes the splash only if no bitmap has loaded, 2
 * posts message 4 to start the exit animation, and 3 closes unconditionally. Other modes do
 * nothing, and ticks are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.os.CountDownTimer;
import android.os.Message;

class SplashCountdownTimer extends CountDownTimer {

	private final int mode;
	final SplashAdDialog splash;

	SplashCountdownTimer(SplashAdDialog splash, long millisInFuture, long countDownInterval, int mode) {
		super(millisInFuture, countDownInterval);
		this.splash = splash;
		this.mode = mode;
	}

	@Override
	public void onFinish() {
		switch (mode) {
		case 1:
			if (splash.bitmap == null) {
				splash.dismissIfShowing();
			}
			break;

		case 2: {
			Message msg = new Message();
			msg.what = 4;
			splash.sendToHandler(msg);
			break;
		}

		case 3:
			splash.dismissIfShowing();
			break;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// nothing to do
	}
}
