/*
 * Click handler that passes MainTest's context field, which onCreate sets, and a null second
 * argument to SingleAPI.showHalfAdDialog on each click.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class HalfAdShowListener implements View.OnClickListener
{

    final MainTest mainTest;

    HalfAdShowListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        SingleAPI.showHalfAdDialog(mainTest.context, null);
    }
}
