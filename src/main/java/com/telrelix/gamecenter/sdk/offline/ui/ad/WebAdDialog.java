/*
 * Full-screen dialog that shows a locally stored HTML ad page and refreshes that page in the
 * background. show builds the layout, loads index/index.html from the storage directory, and
 * starts ConfigFetchThread. That thread, DownloadHandler and UnzipThread share zipUrl, md5 and
 * config to download a verified package and call saveConfig. A back press plays an exit animation,
 * and DismissTimer closes the dialog one second later. The web container's close callback
 * dismisses at once.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.biz.WebPageStore;
import com.telrelix.gamecenter.sdk.offline.helper.FileUtil;
import com.telrelix.gamecenter.sdk.offline.helper.PackageFiles;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.WebContainer;

import java.io.File;

import org.json.JSONObject;

public class WebAdDialog extends Dialog {

	/** layout */
	Context context = null;
	private WebContainer webContainer = null;
	private RelativeLayout layout = null;
	String zipUrl = null;
	String md5 = null;
	JSONObject config = null;

	/** callback */
	Handler handler = new DownloadHandler(this);

	/** display */
	private int screenWidth;
	private int screenHeight;

	/**
	 * Static reference to the most recently constructed dialog; each constructor overwrites it.
	 */
	public static WebAdDialog instance = null;

	public WebAdDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		WindowManager windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		instance = this;
		screenHeight = metrics.heightPixels;
		// The screen size is captured once, and playAnimation uses it for slide distances.
		screenWidth = metrics.widthPixels;
	}

	private void setupLayout() {
		layout = new RelativeLayout(context);
		layout.setBackgroundColor(android.graphics.Color.WHITE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		webContainer = new WebContainer(context, new CloseListener(this));
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		webParams.addRule(RelativeLayout.BELOW, 4119);
		webContainer.setLayoutParams(webParams);
		layout.addView(webContainer);
		this.setContentView(layout);

		// Wide screens use the width-based entry slide (3), others the height-based one (1).
		if (screenWidth > screenHeight) {
			playAnimation(3);
		} else {
			playAnimation(1);
		}
	}

	/**
	 * 显示自定义对话框时的动画
	 * 
	 * @param type
	 *            1、3：进入 2、4：退出
	 */
	private void playAnimation(int type) {

		Animation alpha = null, translate = null;

		// Only types 1 to 4 assign the animations. Entries start at half opacity one screen height
		// or width above, and exits mirror that upward.
		switch (type) {
		case 1:
			alpha = new AlphaAnimation(0.5f, 1.0f);
			translate = new TranslateAnimation(0, 0, screenHeight * -1, 0);
			break;

		case 2:
			alpha = new AlphaAnimation(1.0f, 0.5f);
			translate = new TranslateAnimation(0, 0, 0, screenHeight * -1);
			break;

		case 3:
			alpha = new AlphaAnimation(0.5f, 1.0f);
			translate = new TranslateAnimation(0, 0, screenWidth * -1, 0);
			break;

		case 4:
			alpha = new AlphaAnimation(1.0f, 0.5f);
			translate = new TranslateAnimation(0, 0, 0, screenWidth * -1);
			break;
		}

		alpha.setDuration(1000);
		translate.setDuration(1000);

		// No fillAfter is set, so the layout returns to its place when the animation ends.
		// DismissTimer's 1000 ms matches this duration.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(alpha);
		set.addAnimation(translate);

		layout.startAnimation(set);
	}

	private void loadHtml() {
		// The path is built by plain concatenation, so getStorageDir must end with a separator.
		String indexFile = PackageFiles.getStorageDir(context) + "index/index.html";
		File file = new File(indexFile);
		// When the page is missing, the stored page record is cleared and the bundled index.zip is
		// unpacked. The cleared record no longer matches the next fetched config, so a download is
		// allowed again.
		if (!file.exists()) {
			new WebPageStore().clearWebPage(context);
			FileUtil.unzipAsset(context, "index.zip",
					PackageFiles.getStorageDir(context));
		}
		webContainer.getWebView().loadUrl("file:///" + indexFile);
	}

	private void fetchConfig() {
		new ConfigFetchThread(this).start();
	}

	/**
	 * UnzipThread calls this after the checksum passes. The config text is stored only when
	 * moveToInstall reports success, so a failed install leaves the record stale and is retried
	 * later.
	 */
	final void saveConfig() {
		try {
			boolean success = PackageFiles.moveToInstall(context, zipUrl);
			if (success) {
				new WebPageStore().saveWebPage(context, config.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dismissWithAnimation() {
		if (screenWidth > screenHeight) {
			playAnimation(4);
		} else {
			playAnimation(2);
		}
		// This 1000 ms matches the exit animation's duration.
		new DismissTimer(this, 1000, 1000).start();
	}

	@Override
	public void dismiss() {
		// Stops any page load before closing. The null checks allow dismiss before show has built
		// the container.
		if (webContainer != null && webContainer.getWebView() != null) {
			webContainer.getWebView().stopLoading();
		}
		super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the animated close, and the method returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissWithAnimation();
		}
		return false;
	}

	/**
	 * super.show() runs first, and setupLayout must create webContainer before loadHtml uses it.
	 */
	@Override
	public void show() {
		super.show();
		setupLayout();
		loadHtml();
		fetchConfig();
	}

}
