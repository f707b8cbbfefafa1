/*
 * Click handler for rankDataButton; each click starts a new AddRankDataThread, so repeated clicks
 * submit the record again, each on its own thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

class RankDataListener implements android.view.View.OnClickListener {
	final MainTest mainTest;

	RankDataListener(MainTest mainTest) {
		super();
		this.mainTest = mainTest;
	}

	@Override
	public void onClick(View view) {
		(new AddRankDataThread(this)).start();
	}
}
