/*
 * Worker thread that makes the invite image available before the invite dialog is shown. It loads
 * the message-image config when its URL is missing and fetches the image through ImageLoader. Only
 * on a non-null result does it post code 13002 carrying the invite to the service handler, which
 * shows the dialog on the main thread.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.Context;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;
import com.telrelix.gamecenter.sdk.offline.model.ChatMessage;
import com.telrelix.gamecenter.sdk.offline.net.ConfigApi;

class InviteImageThread extends Thread {
	final CheckUpdateService service;
	private final ChatMessage invite;
	private final Context context;

	InviteImageThread(CheckUpdateService service, Context context,
			ChatMessage invite) {
		this.service = service;
		this.context = context;
		this.invite = invite;
	}

	@Override
	public void run() {
		// check config info
		if (com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl == null
				|| "".equals(com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl)) {
			// 加载config配置
			ConfigApi api = new ConfigApi(context);
			// Expected to fill MessageImageConfig, which the next check reads again.
			api.loadMessageConfig();
		}
		ImageLoader loader = new ImageLoader(context);
		// For version 3, the URL is messageUrl + "invite_game_3.png".
		if (com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl != null
				&& !"".equals(com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.version)) {
			// A null image posts nothing, so the invite is not shown.
			if (loader.loadImage(com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl
					+ "invite_game_" + com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.version + ".png") != null) {
				Message msg = new Message();
				msg.what = 13002;
				msg.obj = invite;
				service.handler.sendMessage(msg);
			}
		}
	}
}
