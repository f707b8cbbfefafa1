/*
 * An ImageView that plays its background as a looping frame animation as soon as it is attached to
 * a window. It keeps the WindowManager and the window layout params passed in. It registers itself
 * as its own touch listener, but onTouch returns false, so touches fall through to normal
 * handling.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class AnimatedImageView extends ImageView implements View.OnTouchListener {
	
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	
	public AnimatedImageView(final Context context, WindowManager.LayoutParams params) {
		super(context);
		this.params = params;
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		setOnTouchListener(this);
	}
	
	private void startAnimation() {
		// The background must already be an AnimationDrawable when the view is attached; any other
		// background fails this cast.
		AnimationDrawable animation = (AnimationDrawable)getBackground();
		if (!animation.isRunning()) {
			// Setting one-shot to false makes the frames repeat instead of stopping on the last
			// one.
			animation.setOneShot(false);
			animation.start();
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnimation();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed.
		return false;

	}

}
