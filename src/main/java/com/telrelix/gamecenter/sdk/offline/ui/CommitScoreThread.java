/*
 * Worker thread that signs in through AccountBiz.fastLogin with null arguments. It commits the
 * score through SingleAPI.commitScore only when the returned Holder and its data are non-null;
 * otherwise nothing is sent.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.model.Holder;

class CommitScoreThread extends Thread {

    final ShowUploadScoreActivity activity;
    private final int score;
    private final String uuid;
    private final String singing;
    private final int boss;
    private final int plane;
    private final int type;

    /**
     * Argument order is score, uuid, singing, boss, plane, type, unlike UploadScoreThread, which
     * takes boss and plane before singing.
     */
    CommitScoreThread(ShowUploadScoreActivity activity, int score, String uuid, String singing, int boss, int plane, int type) {
        this.activity = activity;
        this.score = score;
        this.uuid = uuid;
        this.singing = singing;
        this.boss = boss;
        this.plane = plane;
        this.type = type;
    }

    @Override
    public void run() {
        AccountBiz biz = new AccountBiz(HandlerDispatcher.appContext);
        Holder holder = biz.fastLogin(null, null);
        if (holder != null && holder.data != null) {
            SingleAPI.commitScore(score, uuid, singing, boss, plane, type);
        }
    }
}
