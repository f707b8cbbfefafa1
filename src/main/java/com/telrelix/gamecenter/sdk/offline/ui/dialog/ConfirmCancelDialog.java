/*
 * Builds a two-button confirm dialog in code. The constructor reads the screen size and the
 * localized button labels, and show() displays the window and only then builds the view tree. Each
 * button calls the ConfirmCallback given to setCallback and then dismisses. The confirm button
 * also swaps between normal and pressed images through ButtonTouchListener, which reads
 * imageLoader from this dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;

public class ConfirmCancelDialog extends Dialog {
	private TextView messageView = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private String message = null;
	private String confirmText = null;
	private String cancelText = null;
	private String confirmInfo = null;
	private Context context = null;
	/**
	 * Left protected so ButtonTouchListener in this package can load the button images from the
	 * same cache.
	 */
	protected BitmapCache imageLoader = null;
	/**
	 * Screen width in pixels. Each button gets a third of it, and widths below 500 add outer
	 * padding.
	 */
	private int screenWidth;
	private int screenHeight;
	private View.OnTouchListener touchListener = new ButtonTouchListener(
			ConfirmCancelDialog.this);
	/**
	 * Package-visible so the click listeners can read it; when it is null, a click only dismisses
	 * the dialog.
	 */
	ConfirmCallback callback;

	public ConfirmCancelDialog(Context context, String message) {
		super(context, android.R.style.Theme_Panel);
		// FEATURE_NO_TITLE has to be requested before any content is set; setContentView only
		// runs later, in buildLayout.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		this.context = context;
		this.imageLoader = BitmapCache.getInstance(this.context);
		WindowManager wm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		loadStrings();
		this.message = message;
	}

	/**
	 * Label texts come from LocalizeHelper by key; confirmInfo is filled only while it is still
	 * null, so a value already set is kept.
	 */
	private void loadStrings() {
		this.confirmText = LocalizeHelper.getLocalizedString(
				this.context, "lab_confirm");
		this.cancelText = LocalizeHelper.getLocalizedString(
				this.context, "lab_cancel");
		if (this.confirmInfo == null)
			this.confirmInfo = LocalizeHelper.getLocalizedString(
					this.context, "lab_confirm_info");
	}

	/**
	 * Nests the message and a row of two buttons inside a padded panel with a background, wraps
	 * that in an outer layout and sets it as content. Every call creates new views and listeners
	 * and replaces the previous content.
	 */
	public void buildLayout() {
		this.messageView = new TextView(this.context);
		this.messageView.setText(this.message);
		// The fixed id lets the button row use the BELOW rule to sit under the message.
		this.messageView.setId(4121);
		this.messageView.setTextColor(-16741493);
		this.messageView.setTextSize(16.0F);
		RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		rllp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rllp2.setMargins(20, 10, 20, 40);
		this.messageView.setLayoutParams(rllp2);

		LinearLayout llBtns = new LinearLayout(this.context);
		llBtns.setGravity(Gravity.CENTER);
		llBtns.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams llBtnsLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// BELOW ties the row to the message's id, so the id has to be set on messageView before
		// this rule is added.
		llBtnsLp.addRule(RelativeLayout.BELOW, this.messageView.getId());
		llBtnsLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llBtns.setLayoutParams(llBtnsLp);

		LinearLayout btn1_container = new LinearLayout(this.context);
		btn1_container.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams btn1Params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Equal weights split the row in half, and CENTER gravity centers each button in its half.
		btn1Params.weight = 1.0F;
		btn1_container.setLayoutParams(btn1Params);

		LinearLayout btn2_container = new LinearLayout(this.context);
		btn2_container.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams btn2Params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		btn2Params.weight = 1.0F;
		btn2_container.setLayoutParams(btn2Params);

		this.confirmButton = new Button(this.context);
		this.confirmButton.setText(this.confirmText);
		this.confirmButton.setTextColor(Color.WHITE);
		this.confirmButton
				.setBackgroundDrawable(this.imageLoader
						.getDrawable("assets/pic/draw_confirm_info_confirm_btn.png"));
		// A third of the screen width: on a 720 px screen each button is 240 px, centered in its
		// 360 px half of the row.
		LinearLayout.LayoutParams btn1LLP = new LinearLayout.LayoutParams(
				this.screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Only the confirm button gets the pressed-image listener. That listener returns false, so
		// the click still reaches ConfirmYesClickListener.
		this.confirmButton.setOnTouchListener(this.touchListener);
		this.confirmButton.setLayoutParams(btn1LLP);

		this.cancelButton = new Button(this.context);
		this.cancelButton.setText(this.cancelText);
		this.cancelButton.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams btn2LLP = new LinearLayout.LayoutParams(
				this.screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.cancelButton.setLayoutParams(btn2LLP);
		this.cancelButton
				.setBackgroundDrawable(this.imageLoader
						.getDrawable("assets/pic/draw_confirm_info_cancel_btn.png"));

		this.confirmButton.setOnClickListener(new ConfirmYesClickListener(
				ConfirmCancelDialog.this));
		this.cancelButton.setOnClickListener(new CancelClickListener(
				ConfirmCancelDialog.this));

		btn1_container.addView(this.confirmButton);

		btn2_container.addView(this.cancelButton);

		llBtns.addView(btn1_container);

		llBtns.addView(btn2_container);

		// The visible panel, with 20 px padding on every side and the confirm-info background
		// image behind the message and buttons.
		RelativeLayout sdkLayout = new RelativeLayout(this.context);
		sdkLayout.setPadding(20, 20, 20, 20);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sdkLayout.setLayoutParams(rllp);
		Drawable bg = this.imageLoader
				.getDrawable("assets/pic/draw_confirm_info_bg.png");
		sdkLayout.setBackgroundDrawable(bg);

		RelativeLayout rLayout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams rLLP = new
				RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

		rLLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rLayout.setLayoutParams(rLLP);
		sdkLayout.addView(this.messageView);
		sdkLayout.addView(llBtns);
		rLayout.addView(sdkLayout);
		// On screens narrower than 500 px, the outer wrapper adds 20 px of padding around the
		// panel.
		if (this.screenWidth < 500) {
			rLayout.setPadding(20, 20, 20, 20);
		}
		setContentView(rLayout);
	}

	/**
	 * Must be called before the user clicks to receive onConfirm or onCancel; a later call
	 * replaces the earlier callback.
	 */
	public void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}

	public void setConfirmInfo(String confirmInfo) {
		this.confirmInfo = confirmInfo;
	}

	@Override
	public void show() {
		// The window is shown first and the layout is built afterwards, so calling show again
		// rebuilds all views and listeners.
		super.show();

		buildLayout();
	}
}
