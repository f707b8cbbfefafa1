package com.telrelix.gamecenter.sdk.offline.demo;

import android.util.Log;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.net.RankApi;

class CallbackTestListener implements View.OnClickListener
{

    final MainTest mainTest;

    CallbackTestListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        // Logs the app signature serial number (getAppSignature) under the debug tag. Nothing
        // appears on screen.
        Log.d("debug", RankApi.getAppSignature(mainTest));
    }
}
