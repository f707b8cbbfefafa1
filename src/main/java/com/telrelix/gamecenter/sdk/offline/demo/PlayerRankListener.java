/*
 * Click handler for MainTest's playerRankButton; it calls SingleAPI.showWarRankPage with 2 and a
 * null second argument, where TeamRankListener passes 1.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class PlayerRankListener implements View.OnClickListener
{

    final MainTest mainTest;

    @Override
    public void onClick(View view)
    {
        SingleAPI.showWarRankPage(2, null);
    }

    PlayerRankListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }
}
