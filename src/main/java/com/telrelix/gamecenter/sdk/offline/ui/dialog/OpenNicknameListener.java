/*
 * Opens a NicknameDialog with closeOnConfirm set to true, passing on the upload dialog's score,
 * token, game, area, session and channel. The upload dialog stays open.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

class OpenNicknameListener implements View.OnClickListener
{
	final UploadScoreDialog owner;

	OpenNicknameListener(UploadScoreDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		new NicknameDialog(owner.context, owner.score, true, owner.token, owner.gameId, owner.areaId, owner.sessionId, owner.channel).show();
	}

}
