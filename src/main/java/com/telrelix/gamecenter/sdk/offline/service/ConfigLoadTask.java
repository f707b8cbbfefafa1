/*
 * Loads the log config once on a worker thread, keeping loading true meanwhile so the handler
 * starts no second load. Once a config exists it starts the send cycle with message 2 and flushes
 * stored logs. Otherwise message 1 asks for another load.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SendLogManager;
import com.telrelix.gamecenter.sdk.offline.net.ConfigApi;

class ConfigLoadTask implements Runnable {
	final AnalysisService service;

	ConfigLoadTask(AnalysisService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			service.loading = true;
			ConfigApi api = new ConfigApi(HandlerDispatcher.appContext);
			if (HandlerDispatcher.logConfig == null) {
				HandlerDispatcher.logConfig = api.loadLogConfig();
			} 
			if (HandlerDispatcher.logConfig != null) {
						service.handler.sendEmptyMessage(2);
						// 发送离线数据
						SendLogManager.getInstance().flushPending();
			} else {
						service.handler.sendEmptyMessage(1);
			}
			service.loading = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
