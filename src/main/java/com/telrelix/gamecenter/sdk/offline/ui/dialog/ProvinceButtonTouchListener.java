/*
 * Swaps the next-step button's background between the pressed image and the released image as
 * touch events arrive. It returns false, so the button still handles the touch and fires its click
 * listener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class ProvinceButtonTouchListener implements View.OnTouchListener {

	final ProvinceDialog dialog;
	ProvinceButtonTouchListener(ProvinceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_HOVER_EXIT){
			v.setBackgroundDrawable(dialog.drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		}else
			v.setBackgroundDrawable(dialog.drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel_ck.png"));
		return false;
	}
	
}
