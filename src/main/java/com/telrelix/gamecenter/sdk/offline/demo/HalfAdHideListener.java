/*
 * Click handler attached to MainTest's hideHalfAdButton; each click calls SingleAPI.hideHalfDialog
 * with no arguments, directly on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class HalfAdHideListener implements View.OnClickListener
{

    final MainTest mainTest;

    HalfAdHideListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        SingleAPI.hideHalfDialog();
    }
}
