/*
 * On click, calls SingleAPI.showGamebox with a fixed Chinese text string as its only argument;
 * nothing else is read.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class GameboxClickListener implements View.OnClickListener {
    GameboxClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI
                .showGamebox("领取奖励需要进入大厅，是否打开大厅?");
    }

}
