/*
 * Shows a two-button confirmation with a message. The constructor reads the screen size and picks
 * the dialog width, and show builds the view tree each time it is called. The buttons are wired to
 * listener classes that read the package-visible buttons, imageLoader and callback. Confirm calls
 * the callback's onStart, cancel calls its onFinish, and both dismiss the dialog. Margins and
 * padding shrink on screens narrower than 480 pixels.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;
import com.telrelix.gamecenter.sdk.offline.listener.LifecycleListener;

public class ConfirmDialog extends Dialog{
	private Context context = null;
	private LinearLayout centerLayout = null;
	private LinearLayout leftLayout = null;
	private LinearLayout rightLayout = null;
	private LinearLayout rootLayout = null;
	private TextView messageView = null;
	ImageButton cancelButton = null;
	ImageButton confirmButton = null;

	private String message = null;
	
	BitmapCache imageLoader = null;
	
	/**
	 * May be null; both click listeners check for null before calling it.
	 */
	LifecycleListener callback = null;
	
	private RelativeLayout buttonLayout = null;
	
	private DisplayMetrics metrics = null;
	
	/**
	 * Set once in the constructor from the screen size, and used as the width of the center strip.
	 */
	private int dialogWidth = -1;
	
	int screenWidth = -1;
	
	int screenHeight = -1;
	
	public ConfirmDialog(Context context,  String message, LifecycleListener callback){
		super(context, android.R.style.Theme_Panel);
		this.context = context;
		this.message = message;
		this.callback = callback;
		this.imageLoader = BitmapCache.getInstance(context);
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		this.metrics = new DisplayMetrics();
		Display display = manager.getDefaultDisplay();
		// Metrics are read only here, so the width and scaling below keep these values for the
		// dialog's whole life.
		display.getMetrics(metrics);
		setup();
		this.screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Landscape uses 60% of the width and portrait uses 80%, with 300 as a floor. A 1280x720
		// screen gives 768, while a 320x480 screen gives 256, which is raised to 300.
		if(screenWidth > screenHeight)
			dialogWidth = (int)(screenWidth*0.6);
		else
			dialogWidth = (int)(screenWidth*0.8);
		if(dialogWidth < 300)
			dialogWidth = 300;
	}
	
	// scales a size designed for a 480px wide screen down on narrower screens
	private int scale(int value){
		// On a 320px wide screen, scale(50) is 320/480*50 = 33.3, which is truncated to 33. At 480
		// or wider the value is returned unchanged.
		if(screenWidth < 480){
			return (int)(screenWidth*1.0/480.0*value);
		}
		return value;
	}
	
	private void setup(){
	}
	
	/**
	 * Lays out three strips side by side: left and right edge images at their natural width, and a
	 * center column of width dialogWidth. The center column holds the message above the button
	 * row.
	 */
	private void buildView(){
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(mp);
		
		leftLayout = new LinearLayout(context);
		leftLayout.setBackgroundDrawable(imageLoader.getDrawable("assets/pic/confirm_info_left.png"));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftLayout.setLayoutParams(lp);
		rightLayout = new LinearLayout(context);
		rightLayout.setBackgroundDrawable(imageLoader.getDrawable("assets/pic/confirm_info_right.png"));
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightLayout.setLayoutParams(rp);
		centerLayout = new LinearLayout(context);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.setGravity(Gravity.CENTER_VERTICAL);
		centerLayout.setPadding(scale(0), scale(50), scale(0),scale(40));
		centerLayout.setBackgroundDrawable(imageLoader.getDrawable("assets/pic/confirm_info_center_v.png"));
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(dialogWidth, LayoutParams.MATCH_PARENT);
		clp.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 gives the center strip any space left over in the row, on top of dialogWidth.
		clp.weight = 1;
		centerLayout.setLayoutParams(clp);
		buttonLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bp.setMargins(0, 20, 0, 0);
		buttonLayout.setLayoutParams(bp);
		
		messageView = new TextView(this.context);
		messageView.setText(message);
		messageView.setId(0x3031);
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		messageView.setTextColor(0xff56a4dd);
		messageView.setTextSize(16);
		LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lm.gravity = Gravity.CENTER_HORIZONTAL;
		lm.setMargins(0, 0, 0, 20);
		messageView.setLayoutParams(lm);
		
		confirmButton = new ImageButton(this.context);
		// With the background set to null, only the image shows, and ConfirmYesTouchListener swaps
		// it between the normal and pressed versions.
		confirmButton.setBackgroundDrawable(null);
		confirmButton.setImageDrawable(imageLoader.getDrawable("assets/pic/draw_btn_confirm_bg.png"));
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.setMargins(scale(20), scale(20), 0, scale(10));
		confirmButton.setLayoutParams(lp2);
		confirmButton.setOnClickListener(new ConfirmYesClickListener(ConfirmDialog.this));
		confirmButton.setOnTouchListener(new ConfirmYesTouchListener(ConfirmDialog.this));
		cancelButton = new ImageButton(this.context);
		cancelButton.setBackgroundDrawable(null);
		cancelButton.setImageDrawable(imageLoader.getDrawable("assets/pic/draw_btn_cancel_bg.png"));
		RelativeLayout.LayoutParams cLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cLp.setMargins(0, scale(20), scale(20), scale(10));
		// Cancel is pinned left and confirm right inside the same RelativeLayout, with margins
		// scaled like the padding.
		cLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cancelButton.setLayoutParams(cLp);
		cancelButton.setOnTouchListener(new CancelTouchListener(ConfirmDialog.this));
		cancelButton.setOnClickListener(new CancelClickListener(ConfirmDialog.this));
		buttonLayout.addView(cancelButton);
		buttonLayout.addView(confirmButton);
		centerLayout.addView(messageView);
		centerLayout.addView(buttonLayout);
		rootLayout.addView(leftLayout);
		rootLayout.addView(centerLayout);
		rootLayout.addView(rightLayout);
		this.setContentView(rootLayout);
	}

	
	@Override
	public void show() {
		super.show();
		// Runs after super.show, so every show builds fresh views and listeners that replace any
		// earlier content.
		this.buildView();
	}
}
