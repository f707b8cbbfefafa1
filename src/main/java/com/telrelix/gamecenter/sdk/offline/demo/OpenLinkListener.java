/*
 * Click handler for MainTest's rankPageButton; it passes AppConfig.launchLink to MainTest's
 * link-opening method and does nothing with its boolean result.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.config.AppConfig;

class OpenLinkListener implements View.OnClickListener {

	final MainTest mainTest;

	OpenLinkListener(MainTest mainTest) {
		super();
		this.mainTest = mainTest;
	}

	@Override
	public void onClick(View view) {
		this.mainTest.openTaobaoTmallLink(AppConfig.launchLink);
	}
}
