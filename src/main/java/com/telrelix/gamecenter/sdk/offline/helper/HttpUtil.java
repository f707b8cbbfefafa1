package com.telrelix.gamecenter.sdk.offline.helper;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * 跟随 HTTP 跳转，得到最终地址。
 */
public class HttpUtil {

	/** 跳转后的最终地址，失败时为 null */
	public static String getFinalUrl(String url) {
		try {
			// 地址中的中文按 UTF-8 百分号编码后发送
			HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setInstanceFollowRedirects(true);
			conn.getResponseCode();
			String finalUrl = conn.getURL().toString();
			conn.disconnect();
			return finalUrl;
		} catch (Exception e) {
			Logger.logException(e);
			return null;
		}
	}
}
