/*
 * Shows the normal confirm image on release, cancel or outside, and the pressed image for any
 * other action, such as down or move. Returning false lets the button still handle the tap and
 * call its click listener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.view.MotionEvent;
import android.view.View;

class ConfirmYesTouchListener implements View.OnTouchListener {

	final ConfirmDialog dialog;
	ConfirmYesTouchListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE ||
				event.getAction() == MotionEvent.ACTION_UP)
			dialog.confirmButton.setImageDrawable(dialog.imageLoader.getDrawable("assets/pic/draw_btn_confirm_bg.png"));
		else
			dialog.confirmButton.setImageDrawable(dialog.imageLoader.getDrawable("assets/pic/draw_btn_confirm_ck_bg.png"));
		return false;
	}
	
}
