/*
 * Click handler attached to MainTest's sendLogButton; each click calls SingleAPI.sendLog with
 * argument 1, directly on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class SendLogListener implements View.OnClickListener
{

    final MainTest mainTest;

    @Override
    public void onClick(View view)
    {
        SingleAPI.sendLog(1);
    }

    SendLogListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }
}
