/*
 * Runs SingleAPI.uploadScore on its own thread, reading the score, token, game, area, session and
 * channel from the UploadScoreDialog behind its UploadClickListener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class ScoreUploadThread extends Thread
{
	final UploadClickListener owner;

	ScoreUploadThread(UploadClickListener owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		SingleAPI.uploadScore(owner.owner.score, owner.owner.token, owner.owner.gameId, owner.owner.areaId, owner.owner.sessionId,
				owner.owner.channel);
	}
}
