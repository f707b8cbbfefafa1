/*
 * Gives the dialog's refresh button a pressed look. Actions that end or leave a touch clear its
 * background, and any other action, such as a press or move, sets the highlight drawable from the
 * dialog's resource loader.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.MotionEvent;
import android.view.View;

/**
 * Changes the refresh button background on press/release for visual feedback.
 */
class RefreshButtonTouchListener implements View.OnTouchListener {
    final BrowserDialog dialog;

    RefreshButtonTouchListener(BrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dialog.refreshButton.setBackgroundDrawable(null);
        } else {
            dialog.refreshButton.setBackgroundDrawable(dialog.resourceLoader.getDrawable("assets/pic/draw_btn_ck_bg.png"));
        }
        // Returning false leaves the event unconsumed, so the refresh click listener still reloads
        // the page.
        return false;
    }
}
