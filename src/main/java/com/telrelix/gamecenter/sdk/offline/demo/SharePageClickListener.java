/*
 * On click, calls SingleAPI.showSharePage with the fixed value 1000, the same on every click; the
 * view and MainTest are not read.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class SharePageClickListener implements View.OnClickListener {
    SharePageClickListener(MainTest test) {
        this.outer = test;
    }


    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI
                .showSharePage(1000);

    }
}
