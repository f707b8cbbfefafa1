package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;

/**
 * Confirm/cancel dialog. Views are built in show(), not in the constructor.
 */
public class ConfirmCancelDialog extends Dialog {
	private TextView messageView = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private String message = null;
	private String confirmText = null;
	private String cancelText = null;
	private String confirmInfo = null;
	private Context context = null;
	protected BitmapCache imageLoader = null;
	private int screenWidth;
	private int screenHeight;
	private View.OnTouchListener touchListener = new ButtonTouchListener(
			ConfirmCancelDialog.this);
	ConfirmCallback callback;

	public ConfirmCancelDialog(Context context, String message) {
		super(context, android.R.style.Theme_Panel);
		// Feature 1 (no title) has to be requested before any content is set; setContentView only
		// runs later, in buildLayout.
		getWindow().requestFeature(1);

		this.context = context;
		this.imageLoader = BitmapCache.getInstance(this.context);
		// Screen size is read once here. Each button is screenWidth / 3 wide, so a 720 px screen
		// gives 240 px buttons.
		WindowManager wm = (WindowManager) this.context
				.getSystemService("window");
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		loadStrings();
		this.message = message;
	}

	private void loadStrings() {
		this.confirmText = LocalizeHelper.getLocalizedString(
				this.context, "lab_confirm");
		this.cancelText = LocalizeHelper.getLocalizedString(
				this.context, "lab_cancel");
		// confirmInfo is still null when the constructor runs, so it always gets the localized
		// default; setConfirmInfo replaces it afterwards.
		if (this.confirmInfo == null)
			this.confirmInfo = LocalizeHelper.getLocalizedString(
					this.context, "lab_confirm_info");
	}

	public void buildLayout() {
		this.messageView = new TextView(this.context);
		this.messageView.setText(this.message);
		// The fixed id lets the button row use rule 3 (BELOW) to sit under the message.
		this.messageView.setId(4121);
		this.messageView.setTextColor(-16741493);
		this.messageView.setTextSize(16.0F);
		RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(
				-2, -2);

		// 14 is CENTER_HORIZONTAL.
		rllp2.addRule(14);
		rllp2.setMargins(20, 10, 20, 40);
		this.messageView.setLayoutParams(rllp2);

		LinearLayout llBtns = new LinearLayout(this.context);
		llBtns.setGravity(17);
		llBtns.setOrientation(0);
		RelativeLayout.LayoutParams llBtnsLp = new RelativeLayout.LayoutParams(
				-1,
				-2);

		// Without the message id the row would overlap the text at the top of the RelativeLayout.
		llBtnsLp.addRule(3, this.messageView.getId());
		llBtnsLp.addRule(14);
		llBtns.setLayoutParams(llBtnsLp);

		LinearLayout btn1_container = new LinearLayout(this.context);
		btn1_container.setGravity(17);

		LinearLayout.LayoutParams btn1Params = new LinearLayout.LayoutParams(
				-2,
				-2);

		// Equal weights split the row in half, and gravity 17 centers each button in its half.
		btn1Params.weight = 1.0F;
		btn1_container.setLayoutParams(btn1Params);

		LinearLayout btn2_container = new LinearLayout(this.context);
		btn2_container.setGravity(17);

		LinearLayout.LayoutParams btn2Params = new LinearLayout.LayoutParams(
				-2,
				-2);

		btn2Params.weight = 1.0F;
		btn2_container.setLayoutParams(btn2Params);

		this.confirmButton = new Button(this.context);
		this.confirmButton.setText(this.confirmText);
		this.confirmButton.setTextColor(-1);
		this.confirmButton
				.setBackgroundDrawable(this.imageLoader
						.getDrawable("assets/pic/draw_confirm_info_confirm_btn.png"));
		LinearLayout.LayoutParams btn1LLP = new LinearLayout.LayoutParams(
				this.screenWidth / 3, -2);

		// Only the confirm button gets the touch listener, which swaps confirm-button images.
		this.confirmButton.setOnTouchListener(this.touchListener);
		this.confirmButton.setLayoutParams(btn1LLP);

		this.cancelButton = new Button(this.context);
		this.cancelButton.setText(this.cancelText);
		this.cancelButton.setTextColor(-1);
		LinearLayout.LayoutParams btn2LLP = new LinearLayout.LayoutParams(
				this.screenWidth / 3, -2);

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

		RelativeLayout sdkLayout = new RelativeLayout(this.context);
		sdkLayout.setPadding(20, 20, 20, 20);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-2,
				-2);

		rllp.addRule(14);
		sdkLayout.setLayoutParams(rllp);
		Drawable bg = this.imageLoader
				.getDrawable("assets/pic/draw_confirm_info_bg.png");
		sdkLayout.setBackgroundDrawable(bg);

		RelativeLayout rLayout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams rLLP = new
				RelativeLayout.LayoutParams(
						-2,
						-2);

		rLLP.addRule(14);
		rLayout.setLayoutParams(rLLP);
		sdkLayout.addView(this.messageView);
		sdkLayout.addView(llBtns);
		rLayout.addView(sdkLayout);
		// Screens narrower than 500 px get 20 px extra padding around the panel.
		if (this.screenWidth < 500) {
			rLayout.setPadding(20, 20, 20, 20);
		}
		setContentView(rLayout);
	}

	/**
	 * May stay null; both click listeners check for null before calling it.
	 */
	public void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}

	public void setConfirmInfo(String confirmInfo) {
		this.confirmInfo = confirmInfo;
	}

	@Override
	public void show() {
		// The layout is built after the window shows, and a new view tree is built on every
		// show().
		super.show();

		buildLayout();
	}
}
