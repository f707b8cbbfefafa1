/*
 * Builds a logging configuration from either Properties or JSON. In both factories, a missing or
 * malformed time, maxcount or level makes the factory log the exception and return null.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import java.util.Properties;

import org.json.JSONObject;

public class LogConfig {

	public long time;
	public int maxCount;
	public int level;
	public boolean logEnabled = true;

	public static LogConfig fromProperties(Properties props) {

		LogConfig config = null;
		try {
			config = new LogConfig();
			config.time = Long.parseLong(props.getProperty("time"));
			config.maxCount = Integer.parseInt(props.getProperty("maxcount"));
			config.level = Integer.parseInt(props.getProperty("level"));
			// log_flag is required on this path: a missing property makes parseInt throw, and only
			// the value 1 enables logging.
			config.logEnabled = Integer.parseInt(props.getProperty("log_flag")) == 1;
		} catch (Exception ex) {
			Logger.logException(ex);
			config = null;
		}

		return config;
	}

	public static LogConfig fromJson(JSONObject data) {

		LogConfig config = null;
		try {
			config = new LogConfig();
			config.time = data.getLong("time");
			config.maxCount = data.getInt("maxcount");
			config.level = data.getInt("level");
			// Unlike the Properties path, a missing log_flag here defaults to enabled, while any
			// present value other than 1 disables logging.
			config.logEnabled = data.has("log_flag") ? data.getInt("log_flag") == 1
					: true;
		} catch (Exception ex) {
			Logger.logException(ex);
			config = null;
		}

		return config;
	}
}
