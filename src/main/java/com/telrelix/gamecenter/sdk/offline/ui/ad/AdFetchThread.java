/*
 * Worker thread that fetches the splash ad description and parses it into the dialog's adInfo. On
 * success it posts message 1 to SplashHandler, which starts the image download.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import org.json.JSONException;
import org.json.JSONObject;

class AdFetchThread extends Thread {

	final SplashAdDialog splash;

	AdFetchThread(SplashAdDialog splash) {
		super();
		this.splash = splash;
	}

	@Override
	public void run() {
		try {
			String data = SdkAPI.birdBigAd();
			JSONObject jsonObject = new JSONObject(data);

			// Only the nested "data" object is parsed, and a response without it leaves the dialog
			// untouched.
			if (jsonObject != null && jsonObject.has("data")) {
				jsonObject = jsonObject.getJSONObject("data");
				splash.adInfo = AdInfo.parse(jsonObject);

				if (splash.adInfo != null) {
					Message msg = new Message();
					msg.what = 1;
					// This copies the raw showtime value. SplashHandler later replaces it with
					// showtime * 1000 before it starts the display countdown.
					splash.showDuration = splash.adInfo.showTime;
					splash.sendToHandler(msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			splash.requestDismiss();
			splash.dismiss();
		}
	}
}
