/*
 * Swaps ConfirmDialog's confirm button between two yellow images as the finger presses and lifts.
 * Cancel, outside, hover-exit and up restore the plain image, and any other action, such as down
 * or move, shows the pressed one. It always changes owner.confirmButton rather than the view
 * passed in. It returns false, so the click still reaches ConfirmClickListener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class ConfirmTouchListener implements View.OnTouchListener
{
	final ConfirmDialog owner;

	ConfirmTouchListener(ConfirmDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			owner.confirmButton.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_yellow.png"));
		}
		else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			owner.confirmButton.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_yellow.png"));
		}
		else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT)
		{
			owner.confirmButton.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_yellow.png"));
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			owner.confirmButton.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_yellow.png"));
		}
		else
		{
			owner.confirmButton.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_yellow_ck.png"));
		}

		return false;
	}
}
