package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class BannerHideListener implements View.OnClickListener
{

    final MainTest mainTest;

    BannerHideListener(MainTest maintest)
    {
        super();
    	mainTest = maintest;
    }

    @Override
    public void onClick(View view)
    {
        SdkAPI.hideBannerView();
    }
}
