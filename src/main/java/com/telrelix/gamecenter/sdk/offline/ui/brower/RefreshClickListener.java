package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * Reloads the current page when the refresh button is clicked.
 */
class RefreshClickListener implements View.OnClickListener {
    final BrowserDialog dialog;

    RefreshClickListener(BrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.webContainer.getWebView().reload();
    }
}
