/*
 * Handler owned by one LoadingDialog; message 1, sent by TimeoutTask, makes that dialog
 * cancelable, and other message codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.os.Handler;
import android.os.Message;

// 消息处理器
class DialogHandler extends Handler {
	
	final LoadingDialog dialog;
	DialogHandler(LoadingDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				this.dialog.setCancelable(true);
				return;
		}
	}
}
