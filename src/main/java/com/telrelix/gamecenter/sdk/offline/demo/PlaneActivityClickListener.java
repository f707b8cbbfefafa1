/*
 * Shows the SingleAPI plane activity page on click, directly on the UI thread, with no arguments
 * and no state read.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class PlaneActivityClickListener implements android.view.View.OnClickListener {
    PlaneActivityClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showPlaneActivityPage();

    }
}
