/*
 * Runs on the service's main-thread looper and turns worker results into dialogs: 13001 from
 * VersionCheckThread shows the update dialog, and 13002 from InviteImageThread shows the invite
 * carried in obj.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.model.ChatMessage;

class UpdateHandler extends Handler {
	final CheckUpdateService service;

	UpdateHandler(CheckUpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 13001:
			service.showUpdateDialog();
			break;
		case 13002:
			ChatMessage invite = (ChatMessage) msg.obj;
			service.showInviteDialog(invite);
			break;
		}
	}
}
