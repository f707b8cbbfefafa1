/*
 * Static holder for the message-image root url and version, plus helpers that store values in the
 * "message_config" preferences file.
 */
package com.telrelix.gamecenter.sdk.offline.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 消息图片配置：图片根地址与版本号，由 ConfigApi.loadMessageConfig 填写。
 * 图片地址为 messageUrl + "invite_game_" + version + ".png" 等。
 */
public class MessageImageConfig {

	public static String messageUrl = null;
	/**
	 * Stays 0 until a loaded config sets it.
	 */
	public static int version = 0;

	private static SharedPreferences.Editor edit(Context context) {
		return context.getSharedPreferences("message_config", 0).edit();
	}

	/** 保存 key 对应的当前值 */
	public static void persist(Context context, String key) {
		// Whatever the key, the value stored is messageUrl, including null if it was never set.
		save(context, key, messageUrl);
	}

	public static void save(Context context, String key, String value) {
		// Each save opens a new editor and commits synchronously, so the value is on disk when it
		// returns.
		edit(context).putString(key, value).commit();
	}

	public static void save(Context context, String key, int value) {
		edit(context).putInt(key, value).commit();
	}
}
