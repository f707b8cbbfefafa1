/*
 * Click handler that first queries SdkAPI.isPackageInstalled and logs at info level when that
 * returns true. It then always starts a new launch thread, so the SDK launch call runs away from
 * the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.util.Log;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class QqLaunchListener
    implements android.view.View.OnClickListener
{

    final MainTest mainTest;

    QqLaunchListener(MainTest mainTest)
    {
        super();
        this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        if(SdkAPI.isPackageInstalled(""))
        {
            Log.i("debug", "com.tencent.QQBrowser");
        }
        (new QqLaunchThread(this)).start();
    }
}
