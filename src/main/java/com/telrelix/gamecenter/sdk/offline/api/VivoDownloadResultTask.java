/*
 * Runs after a download address has been looked up and either reports failure through the main
 * handler or starts a tracked APK download through DownloadNotifier.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.helper.DownloadNotifier;
import com.telrelix.gamecenter.sdk.offline.model.ChannelInfo;

/**
 * 在主线程上处理 vivo 游戏中心下载地址：为空提示网络异常，否则开始下载。
 */
class VivoDownloadResultTask implements Runnable {

	final VivoDownloadTask outer;
	private final String url;
	private final Activity activity;

	VivoDownloadResultTask(VivoDownloadTask outer, String url, Activity activity) {
		this.outer = outer;
		this.url = url;
		this.activity = activity;
	}

	public void run() {
		if (TextUtils.isEmpty(url)) {
			// A null or empty url posts message 3 to the main handler and returns before any
			// download state is created.
			SdkAPI.getMainHandler(activity).sendEmptyMessage(3);
			return;
		}
		ChannelInfo info = new ChannelInfo();
		info.type = 0;
		info.url = url;
		// Id 1001 is the notification id DownloadNotifier shows for this download.
		info.id = 1001;
		info.name = "vivo游戏中心";
		info.content = "com.vivo.game";
		// A return of 3 shows the install message; every other return value shows the download
		// message.
		if (DownloadNotifier.getInstance(activity).startDownload(info) == 3)
			SdkAPI.showDialog("开始安装~,请稍等！");
		else
			SdkAPI.showDialog("开始下载~,请稍等！");
	}
}
