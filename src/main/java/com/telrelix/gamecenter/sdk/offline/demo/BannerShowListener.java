/*
 * Click handler for MainTest's show-banner button; each click passes the owning activity to
 * SdkAPI.showBannerView, directly on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class BannerShowListener implements View.OnClickListener
{

    final MainTest mainTest;

    BannerShowListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        SdkAPI.showBannerView(mainTest);
    }
}
