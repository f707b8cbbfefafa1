package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;

class ContextTaskThread extends Thread {
	ContextTaskThread(Context context, String token) {
		this.context = context;
		this.token = token;
	}

	private final Context context;
	private final String token;

	public void run() {
		new AccountBiz(context).logout(token);
	}
}
