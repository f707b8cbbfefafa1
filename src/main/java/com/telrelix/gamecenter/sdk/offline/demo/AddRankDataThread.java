/*
 * Worker thread, started by RankDataListener on each click, that submits one fixed JSON rank
 * record through SdkAPI.addRankData away from the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class AddRankDataThread extends Thread {

	final RankDataListener listener;

	AddRankDataThread(RankDataListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		String jsonData = "{\"score\":10000,\"endTime\":11111,\"startTime\":22222,\"nickbname\":\"ssss\",\"type\":1}";
		SdkAPI.addRankData(jsonData);
	}
}
