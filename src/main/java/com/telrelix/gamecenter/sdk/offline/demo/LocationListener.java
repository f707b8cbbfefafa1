/*
 * Click handler attached to MainTest's locationButton; each click calls the SdkAPI location method
 * with no arguments, directly on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class LocationListener implements View.OnClickListener {
	final MainTest mainTest;

	LocationListener(MainTest mainTest) {
		super();
		this.mainTest = mainTest;
	}

	@Override
	public void onClick(View view) {
		SdkAPI.locationByBaidu();
	}
}
