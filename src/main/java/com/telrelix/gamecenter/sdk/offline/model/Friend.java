package com.telrelix.gamecenter.sdk.offline.model;

import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders online before offline, then larger sortTime first, then nickname ascending.
 */
public class Friend implements Comparable {

	public String account;
	public String nickname;
	public String appName;
	/**
	 * 头像地址,可以设置头像地址,此时使用其中的头像
	 */
	public String avatar;
	/**
	 * 头像系统索引,此时使用系统头像
	 */
	public int sysAvatar = 0;
	public ArrayList items;
	/**
	 * Stays -1 until something is selected.
	 */
	public int selected = -1;
	public boolean visible = false;
	public boolean enabled = true;
	public boolean starred2 = true;
	public boolean online;
	public long sortTime;
	public int gender;
	public String email;
	public int userType;
	public int id;
	public int uid;
	public boolean gamebox;
	public int score;
	public String password;
	public String autograph;
	/**
	 * 城市(省份)序号,服务器字段 "city"
	 */
	public int city;
	/**
	 * 服务器字段 "type"
	 */
	public int type;
	/**
	 * 资料中已改过用户名("ziliao" 含 "username")
	 */
	public boolean modified;
	public boolean autoLogin;
	public boolean rememberPassword;

	public long coin;

	public Session session;

	public SparseArray appList;

	/**
	 * When both friends have the same online state and equal sortTime, nickname is compared, so
	 * it must be non-null in that case.
	 */
	public int compareWith(Friend anotherFriend) {

		int factor = -1;
		// This is false only when this friend is online and the other is not; factor then stays
		// -1 and this friend comes first.
		if (!online || anotherFriend.online) {

			if (online && anotherFriend.online) {

				factor = sortTime > anotherFriend.sortTime ? -1
						: sortTime == anotherFriend.sortTime ? nickname
								.compareTo(anotherFriend.nickname) : 1;
			} else {

				if (!online && anotherFriend.online) {
					factor = 1;
				} else {
					factor = sortTime > anotherFriend.sortTime ? -1
							: sortTime == anotherFriend.sortTime ? nickname
									.compareTo(anotherFriend.nickname) : 1;
				}
			}
		}

		return factor;
	}

	@Override
	public int compareTo(Object another) {

		Friend anotherFriend = (Friend) another;
		return compareWith(anotherFriend);
	}

	public String toJsonString() {

		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("nickname", nickname);
			// A null or empty avatar falls back to the system image. For example, sysAvatar 3
			// gives avatarBaseUrl + "3.png".
			if (avatar == null || "".equals(avatar)) {
				jsonObject
						.put("avatar", ApiEndpoints.avatarBaseUrl + sysAvatar
								+ ".png");
			} else {

				jsonObject.put("avatar", avatar);
			}
		} catch (JSONException ex) {
			Logger.logException(ex);
		}

		return jsonObject.toString();
	}
}
