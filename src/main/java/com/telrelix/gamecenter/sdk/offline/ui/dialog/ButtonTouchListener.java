package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
	final ConfirmCancelDialog dialog;

	ButtonTouchListener(ConfirmCancelDialog dialog) {
		this.dialog = dialog;
	}

	// shows the pressed image while the touch lasts, the normal one once it ends
	public boolean onTouch(View v, MotionEvent event) {
		// UP, CANCEL, OUTSIDE and HOVER_EXIT restore the normal image.
		// Every other action, including DOWN and MOVE, shows the pressed one.
		if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				|| (event.getAction() == MotionEvent.ACTION_HOVER_EXIT)) {
			Drawable bg = this.dialog.imageLoader
					.getDrawable("assets/pic/draw_confirm_info_confirm_btn.png");
			v.setBackgroundDrawable(bg);
		} else {
			Drawable bg = this.dialog.imageLoader
					.getDrawable("assets/pic/draw_confirm_info_confirm_btn_ck.png");
			v.setBackgroundDrawable(bg);
		}
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}
}
