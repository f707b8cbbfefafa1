/*
 * Handles NicknameUpdateThread's results on the nickname dialog's handler. Code 1 reports an empty
 * nickname and keeps the handler registered, so the user can try again. Code 1206 reports success
 * and opens the next dialog, and 1207 reports failure. Both of those end by unregistering the
 * dialog's handler from HandlerDispatcher.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

class NicknameHandler extends Handler {
	final NicknameDialog dialog;

	NicknameHandler(NicknameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			this.dialog
					.showToast(this.dialog.emptyNicknameMsg);
			break;
		}
		case 1206: {
			this.dialog
					.showToast(this.dialog.updateSuccessMsg);
			Friend u = AccountAPI.getCurrentAccount();
			// The next dialog opens only when the current account and its items list exist.
			// closeOnConfirm forces ProvinceDialog; otherwise UploadScoreDialog opens when items
			// contains "city", and ProvinceDialog when it does not. Both get the same score,
			// token, game, area, session and channel values.
			if ((u != null) && (u.items != null)) {
				if (this.dialog.closeOnConfirm) {
					ProvinceDialog npd = new ProvinceDialog(
							this.dialog.context,
							this.dialog.score,
							this.dialog.token,
							this.dialog.gameId,
							this.dialog.areaId,
							this.dialog.sessionId,
							this.dialog.channel);
					npd.show();
				} else if (u.items.contains("city")) {
					UploadScoreDialog uscd = new UploadScoreDialog(
							this.dialog.context,
							this.dialog.score,
							this.dialog.token,
							this.dialog.gameId,
							this.dialog.areaId,
							this.dialog.sessionId,
							this.dialog.channel);
					uscd.show();
				} else {
					ProvinceDialog npd = new ProvinceDialog(
							this.dialog.context,
							this.dialog.score,
							this.dialog.token,
							this.dialog.gameId,
							this.dialog.areaId,
							this.dialog.sessionId,
							this.dialog.channel);
					npd.show();
				}
			}
			HandlerDispatcher.getInstance(
					this.dialog.context).unregisterHandler(
							this.dialog.messageHandler);
			break;
		}
		case 1207: {
			this.dialog
					.showToast(this.dialog.updateFailedMsg);
			HandlerDispatcher.getInstance(
					this.dialog.context).unregisterHandler(
							this.dialog.messageHandler);
			break;
		}
		}
	}
}
