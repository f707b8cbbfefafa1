/*
 * Worker thread that calls SingleAPI.getRankData with 4, 10 and a null third argument, and does
 * nothing with any result.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class RankQueryThread extends Thread {

	final RankQueryListener listener;

	RankQueryThread(RankQueryListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		SingleAPI.getRankData(4, 10, null);
	}
}
