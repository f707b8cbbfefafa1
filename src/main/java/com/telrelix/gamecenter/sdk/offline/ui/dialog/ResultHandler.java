/*
 * Handles task results for all energy dialogs. EnergyDialog registers it with
 * PackageStatusReceiver. Code 12001 passes msg.obj on to EnergyDialog.commitTask. Codes 14002 and
 * 14003 come from TaskCommitThread with the app id in arg1; each shows a toast and a ConfirmDialog
 * with the formatted text. When a UiCallback is stored for the id, it is called once and removed.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.ui.callback.UiCallback;

class ResultHandler extends Handler {
	public void handleMessage(Message msg) {
		Log.i("debug", "staticHandler " + msg.what);
		switch (msg.what) {
		case 12001:
			EnergyDialog.commitTask(msg.obj);
			break;
		case 14002:
			// arg1 is the app id. appInfoCache must still hold it, or appName is read from null.
			String successText = String.format(EnergyDialog.commitSuccessMsg,
					new Object[] {
							((AppInfo) HandlerDispatcher.appInfoCache.get(msg.arg1)).appName
					});

			EnergyDialog.showToast(successText);

			// On success msg.obj holds the server's result message, which the callback receives as
			// text.
			if (EnergyDialog.taskCallbacks.get(msg.arg1) != null) {
				((UiCallback) EnergyDialog.taskCallbacks.get(msg.arg1))
						.onStartWithUrl(msg.obj.toString());
				EnergyDialog.taskCallbacks.remove(msg.arg1);
			}
			ConfirmDialog successDialog = new ConfirmDialog(
					HandlerDispatcher.appContext,
					successText);
			successDialog.show();
			break;
		case 14003:
			String failedText = String.format(EnergyDialog.commitFailedMsg,
					new Object[] {
							((AppInfo) HandlerDispatcher.appInfoCache.get(msg.arg1)).appName
					});

			EnergyDialog.showToast(failedText);
			if (EnergyDialog.taskCallbacks.get(msg.arg1) != null) {
				((UiCallback) EnergyDialog.taskCallbacks.get(msg.arg1)).onError();
				EnergyDialog.taskCallbacks.remove(msg.arg1);
			}
			ConfirmDialog failedDialog = new ConfirmDialog(
					HandlerDispatcher.appContext,
					failedText);
			failedDialog.show();
		}
	}
}
