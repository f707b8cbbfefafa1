/*
 * A single shared Toast with a custom look. Its background is made of top, middle and bottom
 * images that BitmapCache loads from assets, and the text is centred in the middle section.
 * getInstance builds the toast once, using the first Context it receives, and returns the same
 * object on every later call. showText shows it centred on screen, and showTextAt shows it along
 * the bottom edge with a vertical offset.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;

public class CustomToast extends Toast {
	private static CustomToast instance = null;
	private Context context = null;
	private LinearLayout container = null;
	private TextView textView = null;
	private BitmapCache resources = null;

	private CustomToast(Context context) {
		super(context);
		this.context = context;
		resources = BitmapCache.getInstance(this.context);
		buildView();
		setGravity(Gravity.CENTER, 0, 0);
	}

	public static CustomToast getInstance(Context context) {
		if (instance == null) {
			// Later calls ignore the context they pass and reuse the first one.
			instance = new CustomToast(context);
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	private void buildView() {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout top = new RelativeLayout(context);
		top.setBackgroundDrawable(resources.getDrawable("assets/pic/toast_top.png"));
		// The top and bottom strips fill the width. The middle wraps its text, with a minimum
		// width of 300 px and 8 px of vertical padding.
		top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout center = new RelativeLayout(context);
		center.setMinimumWidth(300);
		center.setPadding(0, 8, 0, 8);
		center.setBackgroundDrawable(resources.getDrawable("assets/pic/toast_center_v.png"));
		center.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout bottom = new RelativeLayout(context);
		bottom.setBackgroundDrawable(resources.getDrawable("assets/pic/toast_bottom.png"));
		bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		container.addView(top);
		container.addView(center);
		container.addView(bottom);

		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xffdcf4fe);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The 10 px side margins keep the text off the edges of the middle background.
		layoutParams.setMargins(10, 0, 10, 0);
		textView.setLayoutParams(layoutParams);
		center.addView(textView);

		setView(container);
	}

	public void showText(String text) {
		setText(text);
		// Gravity is reset on every call because showTextAt may have moved the toast to the
		// bottom.
		setGravity(Gravity.CENTER, 0, 0);
		instance.show();
	}
	
	public void showTextAt(String text, int offsetY){
		setText(text);
		// With BOTTOM gravity, offsetY is measured upward from the bottom edge.
		setGravity(Gravity.BOTTOM, 0, offsetY);
		instance.show();
	}

	public void setText(CharSequence str) {
		textView.setText(str);
	}
	
}
