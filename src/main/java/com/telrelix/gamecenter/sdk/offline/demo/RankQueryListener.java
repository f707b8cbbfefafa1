/*
 * Click handler for configDataButton; each click starts a fresh RankQueryThread, so the query runs
 * off the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

class RankQueryListener implements android.view.View.OnClickListener {
	final MainTest mainTest;

	RankQueryListener(MainTest mainTest) {
		super();
		this.mainTest = mainTest;
	}

	@Override
	public void onClick(View view) {
		new RankQueryThread(this).start();
	}
}
