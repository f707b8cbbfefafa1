/*
 * Starts a new HeCenterThread on each click, so SdkAPI.openHeCenter() runs off the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

class HeCenterClickListener implements View.OnClickListener {
    HeCenterClickListener(MainTest test) {
        this.outer = test;
    }


    final MainTest outer;

    @Override
    public void onClick(View v) {
        new HeCenterThread(this).start();

    }
}
