/*
 * Thin subclass of RankApi that renames its two upload calls and passes every argument through
 * unchanged.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.model.Result;
import com.telrelix.gamecenter.sdk.offline.model.Session;
import com.telrelix.gamecenter.sdk.offline.net.RankApi;

/** The api package's name for net.RankApi (getRankData is RankApi's own). */
public class RankDataProvider extends RankApi {

	public RankDataProvider(Context context) {
		super(context);
	}

	public Result submitScore(Session session, String score) {
		// Returns RankApi.uploadScore's Result for this session and score string, with no added
		// checks.
		return uploadScore(session, score);
	}

	public Result submitRank(Session session, String gameuuid, int score, String nickname, int boss,
			int plane, int type) {
		// Arguments reach uploadRank in the same order; swapping two ints here would not be caught
		// by the compiler.
		return uploadRank(session, gameuuid, score, nickname, boss, plane, type);
	}
}
