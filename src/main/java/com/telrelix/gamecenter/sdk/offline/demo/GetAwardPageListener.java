/*
 * Click handler attached to MainTest's getAwardButton; each click calls SingleAPI.showGetAwardPage
 * with no arguments, directly on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class GetAwardPageListener implements View.OnClickListener
{

    final MainTest mainTest;

    GetAwardPageListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        SingleAPI.showGetAwardPage();
    }
}
