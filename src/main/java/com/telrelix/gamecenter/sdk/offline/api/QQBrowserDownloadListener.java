/*
 * Handles the confirm button of the download prompt. It fills a ChannelInfo describing the package
 * to fetch, hands it to the shared DownloadNotifier, and then shows a confirm dialog chosen by the
 * returned status. Cancel does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.helper.DownloadNotifier;
import com.telrelix.gamecenter.sdk.offline.model.ChannelInfo;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCallback;

class QQBrowserDownloadListener implements ConfirmCallback {
	QQBrowserDownloadListener(QQBrowserDownloadPromptTask task) {
		this.owner = task;
	}
	final QQBrowserDownloadPromptTask owner;

	public void onConfirm() {
		ChannelInfo app = new ChannelInfo();
		app.type = 0;
		app.url = "http://apps.example:8100/com.tencent.mtt.apk";
		app.id = 1001;
		app.name = "QQ浏览器";
		app.content = "com.tencent.mtt";
		int status = DownloadNotifier.getInstance(HandlerDispatcher.appContext)
				.startDownload(app);
		// Status 3 shows the install message; status 4 and every other status show the download
		// message.
		if (status == 4) {
			SdkAPI.showDialog("开始下载~,请稍等！");
		} else {
			if (status == 3) {
				SdkAPI.showDialog("开始安装~,请稍等！");
			} else {
				SdkAPI.showDialog("开始下载~,请稍等！");
			}
		}
	}

	public void onCancel() {
	}
}
