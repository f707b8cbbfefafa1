/*
 * Starts a background thread that fetches the message list with the current account's token, or
 * null when signed out, and passes each kind-101 message to HandlerDispatcher.recyclePoolItem.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.model.ChatMessage;
import com.telrelix.gamecenter.sdk.offline.net.MessageApi;

/**
 * 站内信检查：后台取消息列表，把游戏邀请（类型 101）放入 HandlerDispatcher 的缓存池，供 showCachedInvite 使用。
 */
public class SmsCheckManager {

	private final Context context;

	public SmsCheckManager(Context context) {
		this.context = context;
	}

	public void startSmsCheck() {
		new Thread() {
			public void run() {
				String token = null;
				// Both the account and its session are checked, so a signed-out user sends a null
				// token instead of crashing.
				if (HandlerDispatcher.currentAccount != null && HandlerDispatcher.currentAccount.session != null) {
					token = HandlerDispatcher.currentAccount.session.token;
				}
				// Each call starts a new thread; repeated calls can add the same invite more than
				// once.
				for (Object item : new MessageApi(context).getMessageList(token)) {
					if (((ChatMessage) item).kind == 101) {
						HandlerDispatcher.recyclePoolItem((ChatMessage) item);
					}
				}
			}
		}.start();
	}
}
