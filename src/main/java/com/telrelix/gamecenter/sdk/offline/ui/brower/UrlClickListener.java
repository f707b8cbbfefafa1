/*
 * Click listener that loads the activity's url field into its WebView, reading the field at click
 * time so later changes to it are used.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * Loads the activity's url when clicked.
 */
class UrlClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    UrlClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webContainer.getWebView().loadUrl(activity.url);
    }
}
