/*
 * Worker thread that reads the stored JSON record for the current appId and decides whether a new
 * web ad package is needed. If so, it fills the dialog's zipUrl and md5 and posts message 1 to
 * DownloadHandler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.WebPageStore;

import org.json.JSONException;

class ConfigFetchThread extends Thread {

	final WebAdDialog dialog;

	ConfigFetchThread(WebAdDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			WebPageStore store = new WebPageStore();
			dialog.config = store.getJsonRecord(HandlerDispatcher.appId);
			if (dialog.config != null) {
				String webPage = new WebPageStore().getWebPage(dialog.context);
				// Nothing happens when the stored page text already equals this config's text, so
				// an unchanged config triggers no download.
				if (webPage == null || !webPage.equals(dialog.config.toString())) {
					if (dialog.config.has("status")) {
						int status = dialog.config.getInt("status");
						// Only a positive status leads on to a download.
						if (status > 0) {
							if (dialog.config.has("data")) {
								dialog.zipUrl = dialog.config.getString("data");
							}
							if (dialog.config.has("md5")) {
								dialog.md5 = dialog.config.getString("md5");
							}
							// Both zipUrl and md5 must be non-empty, or no download starts.
							if (dialog.zipUrl == null || "".equals(dialog.zipUrl) || dialog.md5 == null || "".equals(dialog.md5)) {
								// do nothing
							} else {
								Message msg = new Message();
								msg.what = 1;
								dialog.handler.sendMessage(msg);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
