/*
 * Handles the upload dialog's next button. With a current account, it starts a ScoreUploadThread
 * and dismisses the dialog without waiting for the thread. With none, it shows the not-logged-in
 * toast and keeps the dialog open.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

class UploadClickListener implements View.OnClickListener
{
	final UploadScoreDialog owner;

	UploadClickListener(UploadScoreDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Friend c = AccountAPI.getCurrentAccount();

		if (c != null)
		{
			new ScoreUploadThread(this).start();

			owner.dismiss();
		}
		else
		{
			owner.showToast(owner.notLoginMsg);
		}
	}
}
