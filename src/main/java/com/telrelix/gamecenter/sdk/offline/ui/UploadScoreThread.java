/*
 * Worker thread that uploads the captured score details through SingleAPI.uploadScore with no
 * login step; it is used when the account already has nickname and city.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class UploadScoreThread extends Thread {

    final ShowUploadScoreActivity activity;
    private final int score;
    private final String uuid;
    private final int boss;
    private final int plane;
    private final String singing;
    private final int type;

    /**
     * Order is score, uuid, boss, plane, singing, type; CommitScoreThread puts singing before
     * boss.
     */
    UploadScoreThread(ShowUploadScoreActivity activity, int score, String uuid, int boss, int plane, String singing, int type) {
        this.activity = activity;
        this.score = score;
        this.uuid = uuid;
        this.boss = boss;
        this.plane = plane;
        this.singing = singing;
        this.type = type;
    }

    @Override
    public void run() {
        SingleAPI.uploadScore(score, uuid, boss, plane, singing, type);
    }
}
