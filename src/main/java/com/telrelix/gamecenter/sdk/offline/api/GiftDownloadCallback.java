/*
 * ConfirmCallback for GiftPromptTask. On confirm it builds a ChannelInfo with type 0, id 1001, the
 * stored url and gameId as content. It then starts the download through DownloadNotifier and shows
 * a status message chosen by the returned code.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.helper.DownloadNotifier;
import com.telrelix.gamecenter.sdk.offline.model.ChannelInfo;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCallback;

class GiftDownloadCallback implements ConfirmCallback{
	final GiftPromptTask outer;
	private final String gameId;
	private final String kind;
	private final String url;

	GiftDownloadCallback(GiftPromptTask giftPromptTask, String gameId, String kind, String url){
		this.outer = giftPromptTask;
		this.gameId = gameId;
		this.kind = kind;
		this.url = url;
	}
	public void onConfirm() {
		ChannelInfo info = new ChannelInfo();
		info.type = 0;
		info.url = url;
		info.id = 1001;
		// kind "2" selects the second display name and any other value gets the first; a null kind
		// throws.
		info.name = kind.equals("2")?"QQ电影票":"QQ浏览器";
		info.content = gameId;
		int code = DownloadNotifier.getInstance(HandlerDispatcher.appContext).startDownload(info);
		// Code 3 gets the install message, while 4 and every other code get the same download
		// message.
		if (code == 4)
			SdkAPI.showDialog("开始下载~,请稍等！");
		else if (code == 3)
			SdkAPI.showDialog("开始安装~,请稍等！");
		else
			SdkAPI.showDialog("开始下载~,请稍等！");
		
	}

	public void onCancel() {
	}
}
