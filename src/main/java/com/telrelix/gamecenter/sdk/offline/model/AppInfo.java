/*
 * Holds one app's catalog and download data, filled from a JSON object by the second constructor
 * and printed as a multi-line dump by toString. The constructor reads keys one at a time and
 * tolerates most missing or wrong-typed values. toString adds a Chinese label for the numeric
 * download status.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import org.json.JSONObject;

public class AppInfo {

	public int appId;
	/**
	 * 下载状态
	 */
	public int status;
	public String appName;
	public String adaptScreen;
	public String adaptSdk;
	public String appType;
	public String version;
	public int verCode;
	public int upgradeVerCode;
	public String upgradeVersion;
	public String downUrl;
	public int downType;
	public int sort;
	public int isPop;
	public String pkgName;
	public long pkgSize;
	public String iconUrl;
	/**
	 * Stays 1 when the JSON has no readable isShow value, because the constructor overwrites it
	 * only when the read succeeds.
	 */
	public int showFlag = 1;
	public String description;
	public int downNum;
	public int onlineNum;
	public String category;
	public String googleUrl;

	public int smallType;// notice_type
	public String mission;

	public String screenShotUrls;

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("====================\n");
		sb.append("appId:").append(appId).append("\n");
		sb.append("appName:").append(appName).append("\n");
		sb.append("appType:").append(appType).append("\n");
		sb.append("adaptScreen:").append(adaptScreen).append("\n");
		sb.append("adaptSDK:").append(adaptSdk).append("\n");

		sb.append("downType:").append(downType).append("\n");
		sb.append("downUrl:").append(downUrl).append("\n");
		sb.append("version:").append(version).append("\n");
		sb.append("verCode:").append(verCode).append("\n");

		sb.append("upgradeVerCode:").append(upgradeVerCode).append("\n");
		sb.append("upgradeVersion:").append(upgradeVersion).append("\n");
		sb.append("sort:").append(sort).append("\n");
		sb.append("pkgName:").append(pkgName).append("\n");
		sb.append("pkgSize:").append(pkgSize).append("\n");
		sb.append("isPop:").append(isPop).append("\n");
		sb.append("iconUrl:").append(iconUrl).append("\n");
		sb.append("isShow:").append(showFlag).append("\n");
		sb.append("smallType:").append(smallType).append("\n");
		sb.append("status:").append(status);
		// Appends a label directly after the status number, with no separator, for values 0
		// through 6; any other value prints only the number.
		switch (status) {
		case 0:
			sb.append("未下载");
			break;
		case 1:
			sb.append("已下载");
			break;
		case 2:
			sb.append("下载部分");
			break;
		case 3:
			sb.append("已安装");
			break;
		case 4:
			sb.append("下载中");
			break;
		case 5:
			sb.append("下载暂停");
			break;
		case 6:
			sb.append("下载出错");
			break;

		default:
			break;
		}

		sb.append("\n");
		sb.append("====================\n");
		return sb.toString();
	}

	public AppInfo() {

	}

	/**
	 * Fields are read in order, and appId, appName and downUrl each try a primary key and then a
	 * fallback key. If the fallback also fails, the outer catch ends parsing, so every later field
	 * keeps its default. For example, JSON with "id":7 and neither "name" nor "appName" yields
	 * appId 7 but leaves adaptScreen and everything after it unset.
	 */
	public AppInfo(JSONObject data) {

		try {

			try {
				appId = data.getInt("appId");
			} catch (Exception e) {
				appId = data.getInt("id");
			}

			try {
				appName = data.getString("name");
			} catch (Exception e) {
				appName = data.getString("appName");
			}

			// Each optional field has its own empty catch, so a missing or wrong-typed value skips
			// only that field and the next one is still read.
			try {
				adaptScreen = data.getString("adaptScreen");
			} catch (Exception e) {
			}
			try {

				adaptSdk = data.getString("adaptSDK");
			} catch (Exception e) {
			}
			try {
				appType = data.getString("type");
			} catch (Exception e) {
			}
			try {

				version = data.getString("version");
			} catch (Exception e) {
			}

			try {

				verCode = data.getInt("verCode");
			} catch (Exception e) {
			}

			try {

				upgradeVerCode = data.getInt("upgradeVerCode");
			} catch (Exception e) {
			}

			try {
				upgradeVersion = data.getString("upgradeVersion");
			} catch (Exception e) {
			}

			try {
				downUrl = data.getString("downUrl");
			} catch (Exception e) {
				downUrl = data.getString("downloadUrl");
			}

			try {
				downType = data.getInt("downType");
			} catch (Exception e) {
			}

			try {
				sort = data.getInt("sort");
			} catch (Exception e) {
			}

			try {
				isPop = data.getInt("isPop");
			} catch (Exception e) {
			}

			try {
				pkgName = data.getString("pkgName");
			} catch (Exception e) {
			}

			try {
				pkgSize = data.getLong("pkgSize");
			} catch (Exception e) {
			}

			try {
				iconUrl = data.getString("iconUrl");
			} catch (Exception e) {
			}

			// The JSON key is isShow, but the value is stored in showFlag.
			try {
				showFlag = data.getInt("isShow");
			} catch (Exception e) {
			}

			try {
				onlineNum = data.getInt("onlineNum");
			} catch (Exception e) {
			}

			try {
				downNum = data.getInt("downNum");
			} catch (Exception e) {
			}

			try {
				category = data.getString("category");
			} catch (Exception e) {
			}

			// The last five fields use has() checks instead of per-field catches. A present but
			// unreadable value here, such as a non-numeric notice_type, therefore jumps to the
			// outer catch and leaves the remaining fields unset.
			if (data.has("desc")) {
				description = data.getString("desc");
			}

			if (data.has("googleUrl")) {
				googleUrl = data.getString("googleUrl");
			}

			if (data.has("notice_type")) {
				smallType = data.getInt("notice_type");
			}

			if (data.has("mission")) {

				mission = data.getString("mission");
			}

			if (data.has("screenShotUrls")) {
				screenShotUrls = data.getString("screenShotUrls");
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}
}
