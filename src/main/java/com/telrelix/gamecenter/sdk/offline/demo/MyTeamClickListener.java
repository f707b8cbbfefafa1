/*
 * Calls SingleAPI.showMyTeam() when the view is clicked; the call takes no arguments and the
 * listener reads no state.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class MyTeamClickListener implements android.view.View.OnClickListener {
    MyTeamClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showMyTeam();

    }
}
