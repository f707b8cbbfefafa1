/*
 * Fetches one app's detail record as JSON from the configured detail endpoint, and returns null
 * when the request throws.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;

import org.json.JSONObject;

public class AppDetailApi {
	
	
	public JSONObject getJsonRecord(int id) {

		JSONObject data;

		try {
			String url = ApiEndpoints.appDetailUrl;
			// The id is the only query parameter, so 42 gives ?app_id=42 on the base URL.
			url += "?app_id="+id;
			data = HttpClient.getJson(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return data;
	}
	
}
