/*
 * Click handler that MainTest attaches to clearLoginButton; a click only calls
 * SdkAPI.showBearActivityPage with no arguments, on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class BearPageListener implements View.OnClickListener {
	final MainTest mainTest;

	BearPageListener(MainTest mainTest) {
		super();
		this.mainTest = mainTest;
	}

	@Override
	public void onClick(View view) {
		SdkAPI.showBearActivityPage();
	}
}
