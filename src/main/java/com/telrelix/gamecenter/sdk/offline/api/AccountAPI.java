/*
 * Static account entry points over the signed-in account held in the shared static
 * HandlerDispatcher.currentAccount. Most methods build a new AccountBiz for the call and delegate
 * login, quick registration, profile, city, upload and avatar loading to it. Nothing here sets
 * currentAccount; logout clears it. getAvatarPath resolves files on external storage when it is
 * mounted, otherwise under the app's private data directory.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.config.AppConfig;
import com.telrelix.gamecenter.sdk.offline.helper.FileUtil;
import com.telrelix.gamecenter.sdk.offline.helper.PackageUtils;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.Holder;

import java.io.File;

/**
 * 账号接口：AccountBiz 的静态入口，当前账号为 HandlerDispatcher.currentAccount。
 */
public class AccountAPI {

	public static Friend getCurrentAccount() {
		return HandlerDispatcher.currentAccount;
	}

	/** 当前账号的 JSON(昵称、头像)，未登录时为 null */
	public static String getCurrentAccountJson() {
		Friend account = getCurrentAccount();
		// Null means nobody is signed in, so callers must handle null rather than an empty JSON
		// object.
		return account == null ? null : account.toJsonString();
	}

	public static Friend getLastLoginRecord(Context context) {
		return new AccountBiz(context).getLastLoginAccount();
	}

	public static Holder login(Context context, String username, String password, boolean autoLogin, boolean rememberPassword) {
		return new AccountBiz(context).loginAccount(username, password, autoLogin, rememberPassword);
	}

	/** 快速注册，然后登录 */
	public static Holder quickReg(Context context) {
		return new AccountBiz(context).quickRegister();
	}

	public static void logout(Context context) {
		Friend account = getCurrentAccount();
		if (account != null) {
			// The server-side logout runs first, while the account name is still readable from
			// currentAccount.
			new AccountBiz(context).logout(account.account);
		}
		// Cleared even when no account was signed in, so calling logout twice is harmless.
		HandlerDispatcher.currentAccount = null;
	}

	public static boolean updateUserInfo(Context context, String username, String nickname, int gender, int systemAvatar, String email) {
		return new AccountBiz(context).updateProfile(username, nickname, gender, systemAvatar, email);
	}

	public static boolean updateCityInfo(Context context, String username, int city) {
		return new AccountBiz(context).updateCity(username, city);
	}

	/** 上传头像文件；data 为含 "url"、"data" 的 HashMap */
	public static Holder uploadAvatarFromWeb(String uploadUrl, String username, File file) {
		// Builds AccountBiz from HandlerDispatcher.appContext, so that context must be set before
		// this is called.
		return new AccountBiz(HandlerDispatcher.appContext).uploadFile(username, file);
	}

	public static Bitmap getAvatar(Context context, String url, int systemAvatar) {
		return new AccountBiz(context).loadAvatar(url, systemAvatar);
	}

	/** getAvatar 所用头像的本地路径：已缓存的网络头像，否则系统头像 */
	public static String getAvatarPath(Context context, String url, int systemAvatar) {
		// A null or empty url skips the cache lookup and falls through to the system avatar.
		if ((url != null) && (!url.equals(""))) {
			// The cached file sits in AVATAR_CACHE_DIR under the name FileUtil.getFileName gives
			// for the url; the path is returned only if that file exists.
			String path = avatarDir(context, AppConfig.AVATAR_CACHE_DIR) + FileUtil.getFileName(url);
			if (new File(path).exists()) {
				return path;
			}
		}
		// For systemAvatar 3 this is <base>/gamecenter/default_avatar/3.png; whether that file
		// exists is not checked.
		return avatarDir(context, AppConfig.DEFAULT_AVATAR_DIR) + systemAvatar + ".png";
	}

	private static String avatarDir(Context context, String dir) {
		if (PackageUtils.isSdcardMounted(context)) {
			// The dir constants already end in "/", so callers append a file name directly, e.g.
			// <external root>/gamecenter/avatar/<name>.
			return Environment.getExternalStorageDirectory().getPath() + "/" + dir;
		}
		// Without mounted storage the private data path is built by hand from the package name.
		return "/data/data/" + context.getPackageName() + "/" + dir;
	}
}
