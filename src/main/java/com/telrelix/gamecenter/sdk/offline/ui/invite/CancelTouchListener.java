/*
 * Shows the normal cancel image on release, cancel or outside, and the pressed image for any other
 * action, such as down or move. Returning false lets the button still handle the tap and call its
 * click listener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements View.OnTouchListener {

	final ConfirmDialog dialog;
	CancelTouchListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE ||
				event.getAction() == MotionEvent.ACTION_UP)
			dialog.cancelButton.setImageDrawable(dialog.imageLoader.getDrawable("assets/pic/draw_btn_cancel_bg.png"));
		else
			dialog.cancelButton.setImageDrawable(dialog.imageLoader.getDrawable("assets/pic/draw_btn_cancel_ck_bg.png"));
		return false;
	}
	
}
