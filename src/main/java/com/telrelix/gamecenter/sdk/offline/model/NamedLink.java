/*
 * Holds a name and a URL, each copied from the JSON only when its key is present; an error prints
 * a stack trace and leaves the remaining fields null.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import org.json.JSONObject;

public class NamedLink {

	public String name;
	public String url;

	public NamedLink() {

	}

	public NamedLink(JSONObject json) {

		try {

			if (json.has("name")) {
				name = json.getString("name");
			}

			if (json.has("url")) {
				url = json.getString("url");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
