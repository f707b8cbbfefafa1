package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.net.UserDataApi;

/**
 * The api package's name for net.UserDataApi: each member below is one UserDataApi call of the
 * same parameter shape. This is the one place that pairs them. The names settle only some pairs
 * (nickname, cdkey, rank score, user info by token, list); the others are a free choice within
 * their shape and can be swapped here.
 */
public class SystemInfoProvider extends UserDataApi {

	public SystemInfoProvider(Context context) {
		super(context);
	}

	public boolean isPackageInstalled(String packageName) {
		return SdkHelper.isPackageInstalled(context, packageName);
	}

	public String getOsInfo() {
		return getUserData();
	}

	public String getDeviceId() {
		return getTodayData();
	}

	public String getScreenInfo() {
		return getDataList();
	}

	public String getNetworkType() {
		return getDefaultData();
	}

	public String getSimInfo() {
		return getBaseInfo();
	}

	public String getAppVersion() {
		return getSummary();
	}

	public String getSecretValue(String param) {
		return getUserDataByType(param);
	}

	public String getIntPreference(String token, int id) {
		return getUserDataItem(token, id);
	}

	public String getTripleValue(String token, String phone, String data) {
		return submitPhoneData(token, phone, data);
	}

	public String getMetaValue(String token) {
		return getTokenInfo(token);
	}

	public String getPreference(String token) {
		return getTokenData(token);
	}

	public String getStoredName(String token) {
		return getTokenStatus(token);
	}

	public String getLabeledValue(String token, String data) {
		return setNickname(token, data);
	}

	public String getPairValue(String token, String data) {
		return exchangeCdkey(token, data);
	}

	public String getKeyedValue(String token, String data) {
		return redeemCdkey(token, data);
	}

	public String getDetailValue(String token, String data) {
		return addRankScore(token, data);
	}

	public String getStringPreference(String token, String key) {
		return getTypedData(token, key);
	}

	public String getCachedValue(String token, String data) {
		return submitScore(token, data);
	}

	public String getTaggedValue(String token, String data) {
		return submitDataScore(token, data);
	}

	public String getExtraValue(String token, String data) {
		return submitHashedScore(token, data);
	}

	public String getNamedValue(String token, String data) {
		return bindPhone(token, data);
	}
}
