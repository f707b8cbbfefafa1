/*
 * Click handler attached to MainTest's webAdButton; each click calls SingleAPI.showWebAd with no
 * arguments, directly on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class ShowWebAdListener implements View.OnClickListener
{

    final MainTest mainTest;

    ShowWebAdListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        SingleAPI.showWebAd();
    }
}
