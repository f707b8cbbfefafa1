/*
 * Delayed task from LoadingDialog.show that sends message 1 only if the dialog still shows.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

// 超时线程
class TimeoutTask implements Runnable {

	final LoadingDialog dialog;
	TimeoutTask(LoadingDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		if (this.dialog.isShowing()) {
			this.dialog.handler.sendEmptyMessage(1);
		}
	}
}
