/*
 * Worker thread that runs SingleAPI.fastLogin away from the UI thread, then posts a message with
 * code 2 and a result text to MainTest.handler so the toast is shown on the main thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.model.Holder;

class LoginThread extends Thread {

	final MainTest mainTest;

	LoginThread(MainTest mainTest) {
		super();
		this.mainTest = mainTest;
	}

	@Override
	public void run() {
		Holder holder = SingleAPI.fastLogin();
		Message msg = new Message();
		msg.what = 2;
		// Success needs both a non-null Holder and non-null data; either null gives the failure
		// text.
		if (holder != null && holder.data != null) {
			msg.obj = "登录成功";
		} else {
			msg.obj = "登录失败";
		}
		mainTest.handler.sendMessage(msg);
	}
}
