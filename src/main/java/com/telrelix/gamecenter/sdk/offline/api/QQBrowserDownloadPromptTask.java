/*
 * Builds and shows a confirm/cancel dialog offering to download the missing browser. It is posted
 * through runOnUiThread because dialogs must be shown on the UI thread, and confirming hands off
 * to QQBrowserDownloadListener.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCancelDialog;

class QQBrowserDownloadPromptTask implements Runnable {
	public void run() {
		ConfirmCancelDialog dialog = new ConfirmCancelDialog(
				HandlerDispatcher.appContext,
				"您未安装QQ浏览器，无法领取特权礼包，确定下载QQ浏览器领取礼包?");
		dialog.setConfirmInfo("特权礼包");
		dialog.setCallback(new QQBrowserDownloadListener(this));
		dialog.show();
	}
}
