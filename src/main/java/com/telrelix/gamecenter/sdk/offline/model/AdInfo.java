/*
 * Builds an AdInfo from a JSON object, copying each of four optional keys into its field, so an
 * absent key leaves that field null or zero.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import org.json.JSONObject;

public class AdInfo {

	public String packageName;
	public String imageUrl;
	public String linkUrl;
	public int showTime;

	public static AdInfo fromJson(JSONObject data) {

		AdInfo adInfo = new AdInfo();
		try {

			if (data.has("package")) {
				adInfo.packageName = data.getString("package");
			}

			if (data.has("image")) {
				adInfo.imageUrl = data.getString("image");
			}

			if (data.has("url")) {
				adInfo.linkUrl = data.getString("url");
			}

			// A present key that cannot be read as its type, such as a non-numeric showtime, makes
			// the method return null rather than a partly filled object; a null data does the
			// same.
			if (data.has("showtime")) {
				adInfo.showTime = data.getInt("showtime");
			}
		} catch (Exception ex) {

			Logger.log(ex.toString());
			adInfo = null;
		}

		return adInfo;
	}
}
