/*
 * Extends AppDetailApi with three string values kept in the "web_page" SharedPreferences file: the
 * saved page config and a splash-ad switch.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.AppDetailApi;

/**
 * 网页广告包的配置：服务器记录（getJsonRecord，见 AppDetailApi）和本地已安装的页面配置
 */
public class WebPageStore extends AppDetailApi {

	/**
	 * Both keys, "web_page" and "show_ad", live in this one preferences file.
	 */
	private static final String PREFS = "web_page";

	public String getWebPage(Context context) {
		return context.getSharedPreferences(PREFS, 0).getString("web_page", null);
	}

	public void saveWebPage(Context context, String config) {
		// commit writes synchronously, so the value is on disk when this returns; avoid calling it
		// on the main thread.
		context.getSharedPreferences(PREFS, 0).edit().putString("web_page", config).commit();
	}

	public void clearWebPage(Context context) {
		context.getSharedPreferences(PREFS, 0).edit().remove("web_page").commit();
	}

	/** "true" turns the splash ad off. */
	public String getShowAd(Context context) {
		// Nothing in this class writes "show_ad"; null when it was never stored.
		return context.getSharedPreferences(PREFS, 0).getString("show_ad", null);
	}
}
