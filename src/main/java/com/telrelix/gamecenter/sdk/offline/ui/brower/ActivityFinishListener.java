/*
 * Adapts the widgets' close callback to the browser activity, so closing the widget finishes the
 * activity it was built with.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.CloseCallback;

/**
 * Close callback that finishes the activity.
 */
class ActivityFinishListener implements CloseCallback {
    final BrowserActivity activity;

    ActivityFinishListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
