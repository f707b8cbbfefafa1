/*
 * Runs an account logout for one username on its own thread, using a new AccountBiz built from the
 * stored context.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;

class ContextTaskThread extends Thread {
	ContextTaskThread(Context context, String username) {
		this.context = context;
		this.username = username;
	}

	private final Context context;
	private final String username;

	public void run() {
		new AccountBiz(context).logout(username);
	}
}
