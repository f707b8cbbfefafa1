package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.MotionEvent;
import android.view.View;

/**
 * Highlights the top button while it is pressed.
 */
class TopButtonTouchListener implements View.OnTouchListener {
    final BrowserActivity activity;

    TopButtonTouchListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.topButton.setBackgroundDrawable(null);
        } else {
            activity.topButton.setBackgroundDrawable(activity.resourceLoader.getDrawable("assets/pic/draw_btn_ck_bg.png"));
        }
        return false;
    }
}
