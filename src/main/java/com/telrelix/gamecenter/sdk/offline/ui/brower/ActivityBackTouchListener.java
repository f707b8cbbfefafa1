/*
 * Swaps the back button's background by touch action: the four ending actions clear it, and any
 * other action, such as a press or move, loads the pressed image through the activity's resource
 * loader.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.MotionEvent;
import android.view.View;

/**
 * Highlights the back button while it is pressed.
 */
class ActivityBackTouchListener implements View.OnTouchListener {
    final BrowserActivity activity;

    ActivityBackTouchListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.backButton.setBackgroundDrawable(null);
        } else {
            activity.backButton.setBackgroundDrawable(activity.resourceLoader.getDrawable("assets/pic/draw_btn_ck_bg.png"));
        }
        // False leaves the event unconsumed, so the button still handles clicks.
        return false;
    }
}
