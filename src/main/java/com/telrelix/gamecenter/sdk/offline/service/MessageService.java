/*
 * Start-only service that shows the same blinking floating message button as MessageActivity. It
 * shows it when the app itself is in the foreground, or when the launcher is in the foreground and
 * the static messageShown and messageCount say no message was shown or counted. Each passing start
 * reads the optional jsonData extra and builds a two-frame drawable from the bundled has_msg and
 * no_msg images. It then attaches a new floating view through FloatViewManager, with a click
 * listener that opens the message dialog.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.FloatViewManager;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.PackageUtils;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AnimatedImageView;

import java.io.IOException;
import java.io.InputStream;

public class MessageService extends Service {

	AnimatedImageView floatView;
	String jsonData = null;

	/**
	 * Static, shared by every instance; onStart reads both in its foreground check.
	 */
	public static boolean messageShown = false;
	public static int messageCount = 0;

	// ******************************** Override here ********************************

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// 未显示消息且launcher在前台，或应用在前台时，显示浮动按钮
		if ( (messageCount <= 0 && messageShown == false && PackageUtils.isLauncherForeground(getBaseContext())) || PackageUtils.isAppForeground(
				getBaseContext())){
			
			// A restart by the system after the service was killed delivers a null intent.
			Bundle args = intent != null ? intent.getExtras() : null;
			// Without a jsonData extra, the value from an earlier start is kept.
			if (args != null && args.containsKey("jsonData")) {
				jsonData = args.getString("jsonData");
			}
			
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
			// Each frame lasts 500 ms, so the button alternates images once a second.
			anim.addFrame(hasImage, 500);
			anim.addFrame(noImage, 500);
				
			// 得到悬浮窗布局参数
			WindowManager.LayoutParams params = FloatViewManager.getInstance(getApplication()).getLayoutParams();
			// A new view is made on every passing start and replaces floatView.
			floatView = new AnimatedImageView(getApplicationContext(), params);
			floatView.setBackgroundDrawable(anim);

			FloatViewManager.getInstance(getApplication()).attachView(floatView);
			floatView.setOnClickListener(new MessageServiceClickListener(this));
		}
	}

	// ******************************** Override ends ********************************

}
