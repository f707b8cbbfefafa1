package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * Reloads the current page when the refresh button is clicked.
 */
class ReloadClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    ReloadClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webContainer.getWebView().reload();
    }
}
