/*
 * Worker thread started by the launch listener on each click; it makes a single SdkAPI launch
 * call, so that call runs off the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class QqLaunchThread extends Thread
{

    final QqLaunchListener listener;

    QqLaunchThread(QqLaunchListener launchListener)
    {
        super();
        listener = launchListener;
    }

    @Override
    public void run()
    {
        SdkAPI.openQQ();
    }
}
