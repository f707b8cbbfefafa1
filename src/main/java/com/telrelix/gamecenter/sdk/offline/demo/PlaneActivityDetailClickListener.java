/*
 * Shows the SingleAPI plane activity detail page on click and always passes the fixed argument 1;
 * the clicked view is ignored.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class PlaneActivityDetailClickListener implements
        android.view.View.OnClickListener {
    PlaneActivityDetailClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showPlaneActivityDetailPage(1);

    }
}
