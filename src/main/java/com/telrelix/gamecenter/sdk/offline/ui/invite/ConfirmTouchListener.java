/*
 * Touch feedback for the confirm button. While a press is in progress the pressed image is shown.
 * On release, cancel, outside or hover exit, a fresh blinking animation replaces it. Returning
 * false lets the click listener still receive the tap.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;

class ConfirmTouchListener implements View.OnTouchListener {
  final InviteGameDialog dialog;

  ConfirmTouchListener(InviteGameDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
  
    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_HOVER_EXIT)
    {
    	// createButtonAnimation also stores the new animation in dialog.buttonAnimation, so the
    	// next line sets this same object as the background.
    	AnimationDrawable buttonAnimation = dialog.createButtonAnimation();
		dialog.confirmButton.setBackgroundDrawable(dialog.buttonAnimation);
		buttonAnimation.start();
    }
    else
    {
    	dialog.confirmButton.removeCallbacks(dialog.buttonAnimation);
    	dialog.confirmButton.setBackgroundDrawable(dialog.imageLoader.getDrawable("assets/pic/dialog_invite_game_btn_ck.png"));
    }
    
    return false;
  }
}
