package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

import java.util.ArrayList;

/**
 * Reads the input and calls the server off the UI thread, then reports to the dialog's handler
 * and through HandlerDispatcher.
 */
class NicknameUpdateThread extends Thread {
	final SaveClickListener clickListener;

	NicknameUpdateThread(SaveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		String nickname = this.clickListener.dialog.nicknameInput
				.getText().toString().trim();
		if (!nickname.equals("")) {
			Friend u = AccountAPI.getCurrentAccount();
			// With no current account nothing is dispatched and the dialog stays open.
			if (u != null) {
				this.clickListener.dialog.dismiss();
				// Defaults to success, so an unchanged nickname reports success without any server
				// call.
				Message result = new Message();
				result.what = 1206;
				result.obj =
						this.clickListener.dialog.updateSuccessMsg;
				// only call the server when the nickname actually changed
				if (!nickname.equals(u.nickname.trim())) {
					// The trimmed text is what gets sent, as in the comparison above.
					if (AccountAPI.updateUserInfo(
							this.clickListener.dialog.context,
							u.account,
							nickname,
							u.gender,
							-1,
							u.email)) {
						result.what = 1206;
						result.obj =
								this.clickListener.dialog.updateSuccessMsg;
						// Marks "nickname" once in items, creating the list if needed;
						// NicknameHandler reads this list.
						if (u.items == null) {
							u.items = new ArrayList();
						}
						if (!u.items.contains("nickname"))
							u.items.add("nickname");
					} else {
						result.what = 1207;
						result.obj =
								this.clickListener.dialog.updateFailedMsg;
					}
				}
				HandlerDispatcher.getInstance(
						this.clickListener.dialog.context)
						.dispatchMessage(result);
				// dismiss has unregistered the dialog's own handler, so the result goes to it directly.
				this.clickListener.dialog.messageHandler.sendMessage(result);
			}
		} else {
			Message result = new Message();
			result.what = 1;
			this.clickListener.dialog.messageHandler
					.sendMessage(result);
		}
	}
}
