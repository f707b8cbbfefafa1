/*
 * Constant version number, storage folder names and link values used across the SDK.
 */
package com.telrelix.gamecenter.sdk.offline.config;

/**
 * SDK 常量
 */
public class AppConfig {

	public static final int API_VERSION = 1;

	/**
	 * The folder constants are relative and end in "/", so callers prefix a storage root and
	 * append a file name.
	 */
	public static final String AVATAR_CACHE_DIR = "gamecenter/avatar/";

	public static final String DEFAULT_AVATAR_DIR = "gamecenter/default_avatar/";

	public static final String STORAGE_DIR_NAME = "gamecenter/";

	public static final String tmallDomain = "tmall.com";

	public static final String taobaoPackage = "com.taobao.taobao";

	/**
	 * Same value as taobaoPackage under a second name.
	 */
	public static final String launchPackage = taobaoPackage;

	public static final String launchLink = "http://item.taobao.com/item.htm?id=1";
}
