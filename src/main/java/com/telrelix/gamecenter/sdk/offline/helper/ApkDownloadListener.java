/*
 * DownloadCallback for one APK download: it keeps the task in DownloadNotifier.tasks under the
 * package name while it runs and drives that notifier's start, progress and finish notifications,
 * all keyed by the channel's notification id.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import com.telrelix.gamecenter.sdk.offline.download.DownloadCallback;
import com.telrelix.gamecenter.sdk.offline.model.ChannelInfo;

import java.io.File;

/**
 * 把一次 APK 下载的进度显示在 DownloadNotifier 的通知里；结束后的通知点开即安装。
 */
class ApkDownloadListener implements DownloadCallback {

	private final DownloadNotifier notifier;
	private final ChannelInfo channelInfo;

	ApkDownloadListener(DownloadNotifier notifier, ChannelInfo channelInfo) {
		this.notifier = notifier;
		this.channelInfo = channelInfo;
	}

	public void onStart(String url) {
		// Keyed by channelInfo.content, so a second download for the same package replaces this
		// entry.
		this.notifier.tasks.put(this.channelInfo.content, this);
		DownloadNotifier.showStartNotification(this.notifier, this.channelInfo.id);
	}

	public void onProgress(String url, long done, long total) {
		// With an unknown length (-1) or zero no progress is shown; 4096 of 8192 bytes formats 0.5
		// through percentFormat.
		if (total > 0) {
			this.notifier.updateProgressNotification(this.channelInfo.id,
					this.notifier.percentFormat.format((double) done / total));
		}
	}

	public void onFinish(String url, File file) {
		this.notifier.tasks.remove(this.channelInfo.content);
		// The finish notification carries the saved file's absolute path for the install step.
		this.notifier.showFinishNotification(this.channelInfo.id, this.channelInfo.content, file.getAbsolutePath());
	}

	public void onError(String url, Exception e) {
		// An error removes the task but leaves the start notification in place.
		this.notifier.tasks.remove(this.channelInfo.content);
		Logger.logException(e);
	}
}
