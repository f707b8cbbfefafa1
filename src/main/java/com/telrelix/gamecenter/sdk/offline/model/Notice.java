/*
 * Builds a Notice from JSON and returns null for a null input, a missing type, or any parse
 * failure. The package name goes into one of two fields depending on type.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import android.content.Context;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class Notice {

	public int type;
	public String title;
	public String name;
	public String packageName;
	public String pkgName;
	public int id;
	public long time;

	public static Notice fromJson(Context context, JSONObject json) {

		Notice notice = null;
		try {

			if (json != null) {

				notice = new Notice();
				if (json.has("time")) {
					// A time string that doesn't match this pattern makes parse throw, and the
					// catch below then returns null for the whole notice.
					SimpleDateFormat temp = new SimpleDateFormat(
							"yyy-MM-dd HH:mm:ss");

					notice.time = temp.parse(json.getString("time"))
							.getTime();
				}

				if (json.has("id")) {
					notice.id = json.getInt("id");
				}

				// type is required: without it the method returns null, even though time and id
				// may already have been filled.
				if (json.has("type")) {
					notice.type = json.getInt("type");
				} else {
					return null;
				}

				if (json.has("title")) {
					notice.title = json.getString("title");
				}

				if (json.has("name")) {
					notice.name = json.getString("name");
				}

				if (json.has("pkgName")) {

					// Type 1 stores pkgName in packageName and leaves pkgName null. Other types
					// keep it in pkgName, which falls back to the host context's package name when
					// it is empty or absent.
					if (notice.type == 1) {
						notice.packageName = json.getString("pkgName");
					} else {

						notice.pkgName = json.getString("pkgName");
						if (notice.pkgName == null || "".equals(notice.pkgName)) {
							notice.pkgName = context.getPackageName();
						}
					}
				} else {
					notice.pkgName = context.getPackageName();
				}
			}
		} catch (Exception ex) {

			notice = null;
		}

		return notice;
	}
}
