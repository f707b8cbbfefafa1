/*
 * Calls SingleAPI.showMoreGame() when the view is clicked; no arguments are passed and no state is
 * read.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class MoreGameClickListener implements android.view.View.OnClickListener {
    MoreGameClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showMoreGame();
    }

}
