/*
 * Shows the SingleAPI team detail page on click and always passes the fixed argument 1; neither
 * the view nor MainTest is read.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class TeamDetailClickListener implements android.view.View.OnClickListener {
    TeamDetailClickListener(MainTest test) {
        this.outer = test;
    }


    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showTeamDetail(1);

    }
}
