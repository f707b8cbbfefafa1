/*
 * Dispatches message codes on the handler's thread: code 1 starts the config load on a new thread
 * unless one is already loading, and code 2 starts a new send thread.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.os.Handler;
import android.os.Message;

class AnalysisHandler extends Handler {
	final AnalysisService service;

	AnalysisHandler(AnalysisService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 获取配置信息
			if (!service.loading) {
				Thread thread = new Thread(service.configTask);
				thread.start();
			}
			break;
		case 2:
			// 发送统计信息
			Thread sendTask = new Thread(service.sendTask);
			sendTask.start();
			break;
		}
	}
}
