/*
 * Reads the app manifest's meta-data entries "gameid" and "cid" through the package manager and
 * returns each as text, or null when absent.
 */
package com.telrelix.PaymentSdkV2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 游戏 id 与渠道 id：读取应用 manifest 中的 meta-data "gameid" / "cid"。
 */
public class PaymentJoy {

	public static String getgameid(Context context) throws Exception {
		return getMetaData(context, "gameid");
	}

	public static String getcid(Context context) throws Exception {
		return getMetaData(context, "cid");
	}

	private static String getMetaData(Context context, String name) throws Exception {
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		// metaData is null when the manifest declares no meta-data at all, so the check returns
		// null instead of throwing; a missing key also yields null.
		Object value = info.metaData == null ? null : info.metaData.get(name);
		// toString covers values the manifest parser stored as numbers or booleans rather than
		// strings.
		return value == null ? null : value.toString();
	}
}
