/*
 * Runnable that shows a ConfirmCancelDialog whose prompt and confirm label depend on kind. It
 * passes kind, gameId and url to GiftDownloadCallback, so confirming starts the matching download.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCancelDialog;

class GiftPromptTask implements Runnable{
	private final String kind;
	private final String gameId;
	private final String url;

	GiftPromptTask(String kind, String gameId, String url){
		this.kind = kind;
		this.gameId = gameId;
		this.url = url;
	}
	
	public void run() {
		String promptInfo = "您未安装\"QQ浏览器\"，无法领取特权礼包，确定立即安装\"QQ浏览器\"领取特权礼包?";
		String confirmInfo = "特权礼包";
		// Only "2" swaps in the alternate texts, and other values keep the defaults; a null kind
		// throws a NullPointerException here.
		if (kind.equals("2")){
			promptInfo = "您未安装\"QQ电影票\"，无法进行礼包抽奖，确定立即安装\"QQ电影票\"参与礼包抽奖?";
			confirmInfo = "礼包抽奖";
		}
		ConfirmCancelDialog dialog = new ConfirmCancelDialog(HandlerDispatcher.appContext, promptInfo);
		dialog.setConfirmInfo(confirmInfo);

		dialog.setCallback(new GiftDownloadCallback(this, gameId, kind, url));
		dialog.show();
	}
}
