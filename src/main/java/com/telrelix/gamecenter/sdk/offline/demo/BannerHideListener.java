/*
 * Click handler for MainTest's hide-banner button; each click calls SdkAPI.hideBannerView with no
 * arguments, directly on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class BannerHideListener implements View.OnClickListener
{

    final MainTest mainTest;

    BannerHideListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        SdkAPI.hideBannerView();
    }
}
