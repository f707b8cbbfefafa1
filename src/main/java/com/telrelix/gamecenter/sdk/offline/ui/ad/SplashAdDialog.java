/*
 * Full-screen splash ad dialog whose setup is split across worker threads and a Handler. showAd
 * either closes at once or starts AdFetchThread. The fetched AdInfo makes SplashHandler start
 * BitmapLoadThread. Once a valid bitmap arrives, the handler builds the view, binds the click
 * listeners, starts a mode-2 countdown and calls onAdReady. The adInfo, bitmap, clicked and
 * showDuration fields are shared with those package classes. Close actions post message 4, which
 * plays a slide-out animation. Only the portrait style-4 slide-out dismisses the dialog when it
 * ends.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.biz.WebPageStore;
import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;
import com.telrelix.gamecenter.sdk.offline.helper.BitmapUtil;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.listener.ActionListener;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;
import com.telrelix.gamecenter.sdk.offline.model.Reserved;

import org.json.JSONObject;

public class SplashAdDialog extends Dialog {

	/** display */
	private int screenWidth = 0;
	private int screenHeight = 0;
	private WindowManager windowManager = null;
	/**
	 * Read once in the constructor. initView and message 4 compare its width and height to choose
	 * rotation and animation style.
	 */
	DisplayMetrics metrics = null;

	/** layout */
	Context context = null;
	private BitmapCache loader = null;
	private ActionListener callback = null;
	Bitmap bitmap = null;
	private RelativeLayout adLayout = null;
	private Reserved clickReporter = null;
	private AppInfo showReporter = null;
	/**
	 * Display time in milliseconds, default 4000. AdFetchThread copies the raw showtime here, and
	 * SplashHandler replaces it with showtime * 1000 when adInfo is set.
	 */
	int showDuration = 4000;
	private JSONObject adJson = null;
	private String cancelText = null;
	private boolean landscape = false;
	/** layout */
	private LinearLayout container = null;
	private ImageView adImage = null;
	/** state */
	public static boolean enabled = true;
	/**
	 * Set by the first close action, from the back key or the corner image, so report index 3 goes
	 * out once per dialog.
	 */
	boolean clicked = false;
	AdInfo adInfo;
	private String downloadText = null;
	/**
	 * In non-landscape mode the ad is this fraction of the screen width; for example, a 1080 px
	 * screen gives 864 px.
	 */
	private float widthRatio = 0.8f;
	/** animation */
	private Animation alphaAnimation;
	private Animation translateAnimation;
	private AnimationSet animationSet;

	/** ad listener */
	AdListener listener;

	/**
	 * The landscape flag defaults to true.
	 */
	public SplashAdDialog(Context context, ActionListener callback) {
		this(context, true, callback);
	}

	/**
	 * Display metrics are read only here, so screenWidth, screenHeight and metrics keep the size
	 * from construction time.
	 */
	public SplashAdDialog(Context context, boolean landscape, ActionListener callback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.loader = BitmapCache.getInstance(this.context);
		// Resets the static flag so each new dialog starts enabled.
		enabled = true;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;
		this.callback = callback;
		this.landscape = landscape;
	}

	private void fetchAdInfo() {
		new AdFetchThread(this).start();
	}

	/**
	 * Builds a 1000 ms alpha plus translate set and starts it on adLayout if one exists. Styles 1
	 * and 3 are entries, and 2 and 4 are exits. Styles 1 and 2 move by screenWidth pixels
	 * vertically, while 3 and 4 move by the layout's own height.
	 */
	void prepareAnimation(int style) {

		animationSet = new AnimationSet(false);
		animationSet.setDuration(1000);
		// fillAfter keeps the final state, so an exit animation leaves the layout faded and moved
		// instead of snapping back.
		animationSet.setFillAfter(true);

		switch (style) {
		case 1:
			alphaAnimation = new AlphaAnimation(0.5f, 1);
			// The vertical offset uses screenWidth; on a screen 1920 px wide, the layout starts
			// 1920 px above its place.
			translateAnimation = new TranslateAnimation(0, 0, screenWidth * -1, 0);
			break;

		case 2:
			alphaAnimation = new AlphaAnimation(1, 0.5f);
			translateAnimation = new TranslateAnimation(0, 0, 0, screenWidth * -1);
			break;

		case 3:
			alphaAnimation = new AlphaAnimation(0.5f, 1);
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
					Animation.RELATIVE_TO_SELF, 0);
			break;

		case 4:
			// Only this style fades fully to 0, and it is the only one whose end dismisses the
			// dialog.
			alphaAnimation = new AlphaAnimation(1, 0);
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setAnimationListener(new AnimationEndListener(this));
			break;

		}

		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
		if (adLayout != null) {
			adLayout.startAnimation(animationSet);
		}
	}

	/**
	 * Each call starts a separate one-second-tick timer, and earlier timers are not cancelled.
	 * type selects the SplashCountdownTimer.onFinish action.
	 */
	final synchronized void startCountdown(long timeInMillis, int type) {
		Logger.debug("debug", "time : " + timeInMillis);
		new SplashCountdownTimer(this, timeInMillis, 1000, type).start();
	}

	void sendToHandler(Message msg) {
		handler.sendMessage(msg);
	}
	
	/**
	 * Created at construction, so it runs on the constructing thread's looper. Worker threads post
	 * codes 1 to 4 here so view work stays on that thread.
	 */
	Handler handler = new SplashHandler(this);

	/**
	 * Needs bitmap to be loaded. SplashHandler calls it on message 3 after checking that the
	 * bitmap has a non-zero size.
	 */
	final void initView() {
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		container.setLayoutParams(params);

		adLayout = new RelativeLayout(context);
		this.adImage = new ImageView(context);

		RelativeLayout.LayoutParams adLayoutParams;
		RelativeLayout.LayoutParams imageParams;

		BitmapDrawable backgroundDrawable;
		// In landscape mode the ad fills the dialog and the corner image sits bottom-right.
		// Otherwise the ad is sized from widthRatio and the image sits top-right.
		if (landscape) {
			// On a wide display the bitmap is rotated 270 degrees and entry style 1 is used;
			// otherwise it is used as is with style 3.
			if (metrics.widthPixels >= metrics.heightPixels) {
				Bitmap rotated = BitmapUtil.rotateBitmap(bitmap, 270);
				backgroundDrawable = new BitmapDrawable(rotated);
				prepareAnimation(1);
			} else {
				backgroundDrawable = new BitmapDrawable(bitmap);
				prepareAnimation(3);
			}
			adLayout.setBackgroundDrawable(backgroundDrawable);

			adLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			this.adImage.setImageDrawable(loader.getDrawable("assets/pic/draw_ad_top.png"));
			imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		} else {
			int width = (int) (widthRatio * screenWidth);
			// The height keeps the bitmap's aspect ratio. For example, width 864 and a 600x400
			// bitmap (ratio 1.5) give a height of 576.
			int height = (int) (width / (bitmap.getWidth() * 1.0f / bitmap.getHeight()));
			if (metrics.widthPixels >= metrics.heightPixels) {
				Bitmap rotated = BitmapUtil.rotateBitmap(bitmap, 270);
				backgroundDrawable = new BitmapDrawable(rotated);
				prepareAnimation(1);
				adLayoutParams = new RelativeLayout.LayoutParams(width, height);
			} else {
				backgroundDrawable = new BitmapDrawable(bitmap);
				prepareAnimation(3);
				adLayoutParams = new RelativeLayout.LayoutParams(width, height);
			}

			adLayout.setBackgroundDrawable(backgroundDrawable);

			this.adImage.setImageDrawable(loader.getDrawable("assets/pic/draw_btn_cancel_bg.png"));
			imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		adImage.setLayoutParams(imageParams);

		adLayout.setLayoutParams(adLayoutParams);
		adLayout.addView(adImage);
		container.addView(adLayout);
		setContentView(container);

		Logger.log("initView", "initView");

		Logger.log("initView", "initView");
	}

	/**
	 * Fills cancelText and downloadText from localized resources.
	 */
	final void loadLabels() {
		cancelText = LocalizeHelper.getLocalizedString(context, "lab_function_no_use");
		downloadText = LocalizeHelper.getLocalizedString(context, "lab_is_downlaod_app");
	}

	/**
	 * Posts message 2 so the close runs on the handler's thread. Worker threads use this instead
	 * of calling dismiss themselves.
	 */
	final void requestDismiss() {
		Message msg = new Message();
		msg.what = 2;
		sendToHandler(msg);
	}

	/**
	 * initView must run first, because adLayout and adImage are null until it creates them.
	 */
	final void bindClickListeners() {
		adLayout.setOnClickListener(new AdAreaClickListener(this));
		adImage.setOnClickListener(new ImageClickListener(this));
	}

	/**
	 * Synchronized so that timers, listeners and the handler do not race on the showing check.
	 * dismiss also notifies the ActionListener.
	 */
	final synchronized void dismissIfShowing() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * Stores the listener for onAdReady. It closes without fetching when enabled is false or the
	 * stored show-ad value is "true", and otherwise starts the fetch in the background. It does
	 * not show the dialog.
	 */
	public void showAd(AdListener listener) {
		this.listener = listener;
		if (!enabled) {
			dismissIfShowing();
		} else {
			String splashEnabled = new WebPageStore().getShowAd(context);
			if (splashEnabled != null && "true".equals(splashEnabled)) {
				dismissIfShowing();
			} else {
				fetchAdInfo();
			}
		}
	}

	/**
	 * Every dismissal notifies the ActionListener before closing. AdFetchThread and SplashHandler
	 * call this directly even when the dialog may not be showing.
	 */
	@Override
	public void dismiss() {
		if (callback != null) {
			Logger.log("debug", "onDismiss");
			callback.onAction();
		}
		super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!clicked) {
				ProtocolMessage.sendTextWithIndex(3, adInfo != null && adInfo.packageName != null ? adInfo.packageName : "");
				clicked = true;
			}
			startCountdown(0, 2);
		}
		return false;
	}

	/**
	 * After showing, it starts a 5000 ms mode-1 timer that closes the dialog if no bitmap has
	 * arrived by then. It then sends report index 1 with the package name.
	 */
	@Override
	public void show() {
		super.show();
		startCountdown(5000, 1);
		ProtocolMessage.sendTextWithIndex(1, adInfo != null && adInfo.packageName != null ? adInfo.packageName : "");
	}

}
