/*
 * Toggles the refresh button's pressed look on each touch event: hover exit, up, outside and
 * cancel remove the background, while any other action, such as down or move, applies the pressed
 * image from the activity's resource loader.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.MotionEvent;
import android.view.View;

/**
 * Highlights the refresh button while it is pressed.
 */
class ActivityRefreshTouchListener implements View.OnTouchListener {
    final BrowserActivity activity;

    ActivityRefreshTouchListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.refreshButton.setBackgroundDrawable(null);
        } else {
            activity.refreshButton.setBackgroundDrawable(activity.resourceLoader.getDrawable("assets/pic/draw_btn_ck_bg.png"));
        }
        // Not consuming the event lets the button's own click handling still run.
        return false;
    }
}
