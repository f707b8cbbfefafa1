/*
 * Fills a chat message from JSON, either directly or through bindRecord, which first copies a
 * TimedRecord's time and date and then parses its data string. Parsing derives priority from the
 * existing kind, lets the JSON override it, and falls back to the current account for the friend
 * id. For any positive appid it also fills the shared HandlerDispatcher.appInfoCache. compareTo
 * sorts messages with status 1 after all others and treats all other pairs as equal.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.net.AppInfoRequest;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage extends BaseMessage implements Comparable {

	public int uid;
	public String nickname;
	public String title;
	public String packageName;
	public int friendId;
	public int appId;
	public String avatar;
	public int sysAvatar;
	public int sequence;
	public int downType;
	public String downUrl;
	public int gender;

	public String mission;
	public String imageUrl;

	/**
	 * Returns 1 when only this message has status 1, -1 when only the other does, and 0 otherwise,
	 * so an ascending sort places status-1 messages last.
	 */
	public int comparePriority(ChatMessage anotherMessage) {

		if (status == 1) {
			if (anotherMessage.status == 1) {
				return 0;
			}
			return 1;
		} else if (anotherMessage.status == 1) {
			return -1;
		}

		return 0;
	}

	/**
	 * If record.data is not valid JSON, data stays null and parseJson's first has() call throws;
	 * that exception is caught and logged there, leaving only timestamp, date and the kind-derived
	 * priority set.
	 */
	public void bindRecord(Context context, TimedRecord record) {

		timestamp = record.time;
		date = record.date;
		JSONObject data = null;
		try {
			data = new JSONObject(record.data);
		} catch (JSONException e) {
		}

		parseJson(context, data);
	}

	public void parseJson(Context context, JSONObject data) {

		try {

			// Priority comes from kind as it stands before this call, because type is read from
			// the JSON only afterwards. Kind 6 gives 4, kinds 1 and 8 give 1, and kinds 3, 4, 5, 7
			// and 101 give 2; any other kind keeps the current priority.
			switch (kind) {
			case 6:
				priority = 4;
				break;
			case 1:
			case 8:
				priority = 1;
				break;
			case 3:
			case 4:
			case 5:
			case 7:
			case 101:
				priority = 2;
			case 2:
			}
			if (data.has("type")) {
				kind = data.getInt("type");
			}

			if (data.has("priority")) {
				int value = data.getInt("priority");
				// A zero or negative priority in the JSON is ignored, so the kind-derived value is
				// kept.
				if (value > 0) {
					priority = value;
				}
			}

			if (data.has("title")) {
				title = data.getString("title");
			}

			if (data.has("uid")) {
				uid = data.getInt("uid");
			}

			if (data.has("gender")) {
				gender = data.getInt("gender");
			}

			if (data.has("fid")) {

				friendId = data.getInt("fid");
			} else {
				// Without fid, the friend id falls back to the signed-in account's uid, or stays
				// unchanged when there is no account.
				if (AccountAPI.getCurrentAccount() != null) {
					friendId = AccountAPI.getCurrentAccount().uid;
				}
			}

			if (data.has("appid")) {

				appId = data.getInt("appid");

				// Makes sure the shared cache holds this appId, fetching it through AppInfoRequest
				// on a miss. A null result stores nothing, so a later message with the same appId
				// fetches again; the fetched info is not kept on the message itself.
				if (appId > 0) {

					AppInfo info = (AppInfo) HandlerDispatcher.appInfoCache
							.get(appId);
					if (info == null) {

						AppInfoRequest request = new AppInfoRequest(context);
						info = request.getAppInfo(appId);

						if (info != null) {
							HandlerDispatcher.appInfoCache.put(info.appId, info);
						}
					}
				}
			}

			if (data.has("nickname")) {
				nickname = data.getString("nickname");
			}

			if (data.has("content")) {
				content = data.getString("content");
			}

			// sendTime, in milliseconds since the epoch, overrides the date that bindRecord copied
			// from the record.
			if (data.has("sendTime")) {
				date = new Date(data.getLong("sendTime"));
			}

			if (data.has("packagename")) {
				packageName = data.getString("packagename");
			}

			if (data.has("avatar")) {
				avatar = data.getString("avatar");
			}

			if (data.has("sys_avatar")) {
				sysAvatar = data.getInt("sys_avatar");
			}

			if (data.has("downType")) {
				downType = data.getInt("downType");
			}

			if (data.has("downUrl")) {
				downUrl = data.getString("downUrl");
			}

			if (data.has("mission")) {
				mission = data.getString("mission");
			}

			if (data.has("imageUrl")) {
				imageUrl = data.getString("imageUrl");
			}
		} catch (Exception ex) {

			Logger.logException(ex);
		}
	}

	/**
	 * Casts the argument to ChatMessage, so comparing with any other type throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {

		ChatMessage anotherMessage = (ChatMessage) another;
		return comparePriority(anotherMessage);
	}
}
