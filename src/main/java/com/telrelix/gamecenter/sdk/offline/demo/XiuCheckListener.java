/*
 * Click handler for MainTest's activity button that logs, at error level under the debug tag, the
 * value of SdkAPI.isInstallXiu between runs of equals signs; nothing appears on screen.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.util.Log;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class XiuCheckListener implements View.OnClickListener
{

    final MainTest mainTest;

    @Override
    public void onClick(View view)
    {
        Log.e("debug", (new StringBuilder("=======")).append(SdkAPI.isInstallXiu()).append("=======").toString());
    }

    XiuCheckListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }
}
