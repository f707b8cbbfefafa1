/*
 * Swaps the touched view between the plain and pressed confirm button images; NicknameDialog
 * attaches it to its confirm button. Cancel, up, hover-exit and outside restore the plain image,
 * and any other action, such as down or move, sets the pressed one. It returns false, so the touch
 * is not consumed and the button's click listener still fires.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class NicknameTouchListener implements View.OnTouchListener
{
	final NicknameDialog owner;

	NicknameTouchListener(NicknameDialog owner)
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
