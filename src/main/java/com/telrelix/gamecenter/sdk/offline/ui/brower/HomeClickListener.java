package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * Loads the home page when the home button is clicked.
 */
class HomeClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    HomeClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webContainer.getWebView().loadUrl(activity.homeUrl);
    }
}
