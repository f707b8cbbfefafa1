/*
 * Swaps the view it is attached to between the plain and pressed confirm button images;
 * UploadScoreDialog uses one instance for both its select and next buttons. Cancel, up, hover-exit
 * and outside set the plain image, and any other action, such as down or move, sets the pressed
 * one. Returning false leaves the touch unconsumed, so click listeners still fire.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class UploadTouchListener implements View.OnTouchListener
{
	final UploadScoreDialog owner;

	UploadTouchListener(UploadScoreDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			v.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		}
		else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT)
		{
			v.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		}
		else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			v.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		}
		else
		{
			v.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel_ck.png"));
		}

		return false;
	}
}
