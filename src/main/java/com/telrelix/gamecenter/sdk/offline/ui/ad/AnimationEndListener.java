/*
 * Closes the splash dialog when the animation it listens to ends. prepareAnimation attaches it
 * only to the style-4 slide-out, so the dialog closes right after that exit.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final SplashAdDialog splash;

	AnimationEndListener(SplashAdDialog splash) {
		this.splash = splash;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		splash.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// nothing to do here
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// nothing to do here
	}
}
