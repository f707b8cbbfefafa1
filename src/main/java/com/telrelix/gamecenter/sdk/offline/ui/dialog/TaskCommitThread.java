package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.net.EnergyTaskRequest;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.Result;

/**
 * Submits one install task on a worker thread. It maps the package name to an app id, checks the
 * id, the account and the pending list, asks the server for the app's status, and posts 14002 or
 * 14003 to EnergyDialog.resultHandler.
 */
class TaskCommitThread extends Thread {
	private final String pkgName;

	TaskCommitThread(String pkgName) {
		this.pkgName = pkgName;
	}

	@Override
	public void run() {
		int taskId = EnergyDialog.findTaskId(this.pkgName);
		// Skips ids of 0 or less, including the -1 that findTaskId returns for an unknown package.
		if (taskId > 0) {
			Friend u = AccountAPI.getCurrentAccount();
			if ((u != null) && (EnergyDialog.pendingTaskIds.contains(Integer.valueOf(taskId)))) {
				EnergyTaskRequest taskService = new EnergyTaskRequest(
						HandlerDispatcher.appContext);

				Result result = taskService.queryAppStatus(u.session.token, taskId);
				Message msg = new Message();
				msg.arg1 = taskId;
				// A null result, or a code of 0 or below, counts as failure; only success removes
				// the id from pendingTaskIds.
				if ((result != null) && (result.code > 0)) {
					msg.what = 14002;
					msg.obj = result.message;
					EnergyDialog.pendingTaskIds.remove(Integer.valueOf(taskId));
				} else {
					msg.what = 14003;
				}
				EnergyDialog.resultHandler.sendMessage(msg);
			}
		}
	}
}
