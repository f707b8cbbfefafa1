/*
 * Process-wide holder for a single overlay view added directly to the WindowManager. One layout
 * params object, built in the constructor, pins the view to the top-right corner at its wrapped
 * size. attachView swaps the current view for a new one and detachView removes it. Every window
 * call is wrapped so that failures are only logged.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.telrelix.gamecenter.sdk.offline.helper.Logger;

public class FloatViewManager {
	private static FloatViewManager instance = null;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private View floatView = null;
	private int offsetX = 0;
	private int offsetY = 0;
	private Context context = null;

	private FloatViewManager(Context context) {
		this.context = context;
		initLayoutParams();
	}

	public static FloatViewManager getInstance(Context context) {
		if (null == instance) {
			// Keeps the application context, so the singleton holds no Activity; context arguments
			// passed on later calls are ignored.
			instance = new FloatViewManager(context.getApplicationContext());
		}
		return instance;
	}

	private void initLayoutParams() {
		windowManager = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE));
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_PHONE places the view in its own window above application windows rather than
		// inside an activity layout.
		layoutParams.type = LayoutParams.TYPE_PHONE; 
		layoutParams.format = PixelFormat.RGBA_8888;

		// FLAG_NOT_TOUCH_MODAL:不影响后边的事件
		// FLAG_NOT_FOCUSABLE:不可聚焦
		layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;	
			
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT; 
		
		// offsetX and offsetY are still 0 here, and with RIGHT gravity x counts inward from the
		// right edge.
		layoutParams.x = offsetX;
		layoutParams.y = offsetY;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}
	
	public void attachView(View view){
		try{
			// A different view replaces the old one. Passing the same view again skips the
			// removal, so the repeated addView throws and the error is logged.
			if (null != floatView && floatView != view) {
				windowManager.removeView(floatView);
			}
		}catch(Exception e){
			Logger.logException(e);
		}
		try {
			floatView = view;
			windowManager.addView(floatView, layoutParams);
		}catch(Exception e){
			Logger.logException(e);
		}
	}
	
	public void detachView(){
		try{
			// With nothing attached the removal throws and the error is logged; floatView keeps
			// its reference afterwards either way.
			windowManager.removeView(floatView);
		}catch(Exception e){
			Logger.logException(e);
		}
	}
	
	public WindowManager.LayoutParams getLayoutParams(){
		// Returns the shared params object, not a copy, so changes apply to later addView calls.
		return layoutParams;
	}
}
