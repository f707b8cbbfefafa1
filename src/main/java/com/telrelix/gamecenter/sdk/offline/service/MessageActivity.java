/*
 * Activity that reads an optional jsonData extra, attaches a floating view through
 * FloatViewManager and then finishes at once. The view shows a two-frame blinking drawable built
 * from the has_msg and no_msg images bundled as Java resources. It is built with the application
 * context, so it is not tied to this activity. Clicking it opens the message dialog with the saved
 * jsonData.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.FloatViewManager;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AnimatedImageView;

import java.io.IOException;
import java.io.InputStream;

public class MessageActivity extends Activity {

	AnimatedImageView floatView;
	String jsonData = null;

	public static boolean messageShown = false;
	public static int messageCount = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getIntent().getExtras();
		if (args != null && args.containsKey("jsonData")) {
			jsonData = args.getString("jsonData");
		}

		// Read through the class loader under /assets, not through AssetManager.
		InputStream hasInputStream = this.getClass().getResourceAsStream(
				"/assets/pic/has_msg.png");
		InputStream noInputStream = this.getClass().getResourceAsStream(
				"/assets/pic/no_msg.png");
		BitmapDrawable hasImage = (BitmapDrawable) Drawable.createFromStream(
				hasInputStream, null);
		BitmapDrawable noImage = (BitmapDrawable) Drawable.createFromStream(
				noInputStream, null);
		try {
			hasInputStream.close();
			noInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		hasImage.setTargetDensity(ApkInstaller
				.getDensityDpi(getApplicationContext()));
		noImage.setTargetDensity(ApkInstaller
				.getDensityDpi(getApplicationContext()));

		AnimationDrawable anim = new AnimationDrawable();
		// 500 ms per frame, so one has/no cycle takes one second.
		anim.addFrame(hasImage, 500);
		anim.addFrame(noImage, 500);

		// 得到悬浮窗布局参数
		WindowManager.LayoutParams params = FloatViewManager.getInstance(getApplication())
				.getLayoutParams();
		floatView = new AnimatedImageView(getApplicationContext(), params);
		floatView.setBackgroundDrawable(anim);

		FloatViewManager.getInstance(getApplication()).attachView(floatView);
		floatView.setOnClickListener(new MessageActivityClickListener(this));

		// The activity only serves to attach the view and closes right after.
		finish();

	}

}
