package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.UserApi;

/** The api package's name for net.UserApi: the player's data blob, read and saved. */
public class KeyValueStore extends UserApi {

	public KeyValueStore(Context context) {
		super(context);
	}

	public String getValue() {
		return getUserInfo();
	}

	public boolean saveValue(String info) {
		return saveUserInfo(info);
	}
}
