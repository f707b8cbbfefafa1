/*
 * Handler that UploadScoreDialog registers with HandlerDispatcher from show until dismiss. It
 * turns message codes into dismissals, toasts and SingleAPI.sendCommitResult reports.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;

class UploadResultHandler extends Handler
{
	final UploadScoreDialog owner;

	UploadResultHandler(UploadScoreDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;
		// 1208 and 1206 only dismiss the dialog; codes not listed fall to default and are ignored.
		case 1208:
		case 1206:
			owner.dismiss();
			break;
		// 上传分数成功
		case 1:
			owner.showToast(owner.uploadSuccessMsg);
			// Case 1 needs a non-null msg.obj, because its text is passed on.
			SingleAPI.sendCommitResult(1, msg.obj.toString());

			owner.dismiss();
			break;
		// 上传分数失败
		case 2:
			owner.showToast(owner.uploadFailedMsg);

			// Each else binds to the nearest open if. When available and not logged in, it sends
			// -2; when available and logged in, -3; when not available, -1.
			if (ApkInstaller.isAvailable(HandlerDispatcher.appContext))
			if (AccountAPI.getCurrentAccount() == null)
				SingleAPI.sendCommitResult(-2, "commit score faile because not login");
			else
				SingleAPI.sendCommitResult(-3, "commit score failed");
			else
				SingleAPI.sendCommitResult(-1, "commit score failed");

			break;
		}
	}
}
