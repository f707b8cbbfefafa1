/*
 * Holds one splash ad: its package name, image URL, target URL and display time, filled from JSON
 * by parse.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import org.json.JSONObject;

class AdInfo {
	String packageName;
	String imageUrl;
	String targetUrl;
	int showTime;

	public AdInfo() {
	}

	/**
	 * Each key is optional, and an absent key keeps its default (null strings, showTime 0). Any
	 * read failure, such as a non-integer showtime, makes parse return null instead of a partial
	 * object.
	 */
	public static AdInfo parse(JSONObject data) {
		AdInfo info = new AdInfo();
		try {
			if (data.has("package")) {
				info.packageName = data.getString("package");
			}

			if (data.has("image")) {
				info.imageUrl = data.getString("image");
			}

			if (data.has("url")) {
				info.targetUrl = data.getString("url");
			}

			if (data.has("showtime")) {
				info.showTime = data.getInt("showtime");
			}
		} catch (Exception e) {
			info = null;
			Logger.logError(e.toString());
		}

		return info;
	}

}
