/*
 * Click handler for MainTest's teamRankButton; it calls SingleAPI.showWarRankPage with 1 and a
 * null second argument, where PlayerRankListener passes 2.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class TeamRankListener implements View.OnClickListener
{

    final MainTest mainTest;

    @Override
    public void onClick(View view)
    {
        SingleAPI.showWarRankPage(1, null);
    }

    TeamRankListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }
}
