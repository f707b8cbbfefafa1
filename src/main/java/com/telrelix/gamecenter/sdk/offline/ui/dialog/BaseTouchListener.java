/*
 * Gives a view a pressed look. Cancel, up, hover-exit and outside clear its background, and any
 * other action, such as down or move, sets the highlight drawable. Returning false leaves the
 * event unconsumed, so the view's click listener still fires.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class BaseTouchListener implements View.OnTouchListener
{
	final BaseDialog owner;

	BaseTouchListener(BaseDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			v.setBackgroundDrawable(null);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundDrawable(null);
		}
		else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT)
		{
			v.setBackgroundDrawable(null);
		}
		else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			v.setBackgroundDrawable(null);
		}
		else
		{
			v.setBackgroundDrawable(owner.drawableLoader.getDrawable("assets/pic/draw_btn_ck_bg.png"));
		}

		return false;
	}

}
