/*
 * Click handler attached to awardInfoButton; each click calls SingleAPI.showAwardPage with
 * argument 2, directly on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class ShowAwardPageListener implements android.view.View.OnClickListener {
	final MainTest mainTest;

	ShowAwardPageListener(MainTest mainTest) {
		super();
		this.mainTest = mainTest;
	}

	@Override
	public void onClick(View view) {
		SingleAPI.showAwardPage(2);
	}
}
