/*
 * Swaps the cancel button between its normal and pressed images. The end-of-touch actions (up,
 * cancel, outside, hover exit) restore the normal image, and every other action shows the pressed
 * one. Returns false so the click listener still fires.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.view.MotionEvent;
import android.view.View;

class InviteCancelTouchListener implements View.OnTouchListener {
  final InviteGameDialog dialog;

  InviteCancelTouchListener(InviteGameDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
      dialog.cancelButton.setImageDrawable(dialog.imageLoader.getDrawable("assets/pic/dialog_invite_game_cancel.png"));
    }
    else{
    	dialog.cancelButton.setImageDrawable(dialog.imageLoader.getDrawable("assets/pic/dialog_invite_game_cancel_ck.png"));
    }

    return false;
  }
}
