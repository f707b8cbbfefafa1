package com.telrelix.gamecenter.sdk.offline.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 统计服务：先取日志配置（消息 1），再按配置定时上传统计日志（消息 2）。
 */
public class AnalysisService extends Service {

	volatile boolean loading = false;
	long lastSendTime = 0;
	Handler handler = new AnalysisHandler(this);
	Runnable configTask = new ConfigLoadTask(this);
	Runnable sendTask = new AnalysisSendTask(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.sendEmptyMessage(1);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
