package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

class RankQueryListener implements android.view.View.OnClickListener {
	final MainTest mainTest;

	RankQueryListener(MainTest maintest) {
		super();
		mainTest = maintest;
	}

	@Override
	public void onClick(View view) {
		// Each click starts a new RankQueryThread.
		new RankQueryThread(this).start();
	}
}
