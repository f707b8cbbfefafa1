/*
 * Click listener that ends the browser activity passed to it, just as BackClickListener does.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * Finishes the activity when clicked.
 */
class CloseClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    CloseClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
