/*
 * Wraps an AppInfo parsed from the nested "data" object together with an integer energy value,
 * each set only when its key is present. A parse error is logged and leaves the remaining fields
 * unset.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import org.json.JSONObject;

public class AppPayload {

	public AppInfo appInfo;
	public int energy;

	public AppPayload() {

	}

	public AppPayload(JSONObject data) {

		try {

			if (data.has("data")) {
				appInfo = new AppInfo(data.getJSONObject("data"));
			}

			if (data.has("energy")) {
				energy = data.getInt("energy");
			}
		} catch (Exception ex) {

			Logger.logException(ex);
		}
	}
}
