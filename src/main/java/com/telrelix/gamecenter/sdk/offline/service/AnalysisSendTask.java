/*
 * Periodic log upload that runs on its own thread. It uploads up to maxCount stored logs when the
 * send interval has passed or when the count has reached maxCount, and records the send time. It
 * then queues message 2 so the handler starts the next run after logConfig.time ms.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.SendLogManager;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

class AnalysisSendTask implements Runnable {
	final AnalysisService service;

	AnalysisSendTask(AnalysisService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			long now = System.currentTimeMillis();
			// 超过发送间隔 或者 条数达到上限 则发送
			if ((now - service.lastSendTime) > HandlerDispatcher.logConfig.time) {
				if (SendLogManager.getInstance().getCount() > 0) {
					// 发送统计代码
					SendLogManager.getInstance().uploadLogs(
							HandlerDispatcher.logConfig.maxCount);
					// 更新发送时间
					service.lastSendTime = now;
					Logger.log("debug", "send normal");
				}
			}
			if (SendLogManager.getInstance().getCount() >= HandlerDispatcher.logConfig.maxCount) {
				SendLogManager.getInstance().uploadLogs(
						HandlerDispatcher.logConfig.maxCount);
				// 更新发送时间
				service.lastSendTime = now;
				Logger.log("debug", "send fource");
			}
			// 加入下次调度
			service.handler.sendEmptyMessageDelayed(2,
					HandlerDispatcher.logConfig.time);
		} catch (Exception e) {
			// An exception skips the delayed message above, so no further send run is scheduled.
			Logger.printException(e);
		}
	}
}
