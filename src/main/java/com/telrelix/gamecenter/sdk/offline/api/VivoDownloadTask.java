/*
 * Worker thread that resolves the download address through HttpUtil.getFinalUrl and saves a
 * non-empty result under the "com.vivo.game" config key. It then posts VivoDownloadResultTask,
 * carrying that address, to the handler from SdkAPI.getMainHandler.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.helper.HttpUtil;

class VivoDownloadTask extends Thread {

	final VivoDownloadCallback outer;
	private final Activity activity;

	VivoDownloadTask(VivoDownloadCallback vivoDownloadCallback, Activity activity) {
		this.outer = vivoDownloadCallback;
		this.activity = activity;
	}

	public void run() {
		String url = HttpUtil.getFinalUrl("http://appstore.bbk.com/appinfo/downloadApp?id=YOUR_APP_ID&package_name=com.vivo.game&token=YOUR_TOKEN&cfrom=24&version=10&cp=熊出没之熊大快跑");

		Log.d("debug", "debug" + url);
		// An empty address is not saved, so VivoInstallTask's config lookup still finds nothing.
		// The result task is posted either way and receives the raw value.
		if(!TextUtils.isEmpty(url)) {
			SdkAPI.saveConfig("com.vivo.game", url);
		}
		SdkAPI.getMainHandler(activity).post(new VivoDownloadResultTask(this, url, activity));
	}
}
