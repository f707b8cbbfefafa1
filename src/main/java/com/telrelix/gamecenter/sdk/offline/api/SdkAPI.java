/*
 * Static facade through which Unity or Java callers reach the offline SDK. initAPI or initAPIT
 * must run first: they store the activity and ids in HandlerDispatcher, prepare storage paths,
 * attempt a fast login and start two services. Nearly every other method reads
 * HandlerDispatcher.appContext afterwards. Most data methods come in pairs: a synchronous form
 * that gets a session token through getToken and queries a new SystemInfoProvider, and a "T" form
 * that starts a worker thread reporting to a named Unity callback. The remaining methods open web
 * dialogs with encoded score data, show ad banners and dialogs on the UI thread, or save
 * screenshots.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;
import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.ConfigPrefs;
import com.telrelix.gamecenter.sdk.offline.helper.LocationService;
import com.telrelix.gamecenter.sdk.offline.helper.ScoreEncoder;
import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.helper.StoragePaths;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.Holder;
import com.telrelix.gamecenter.sdk.offline.service.AnalysisService;
import com.telrelix.gamecenter.sdk.offline.service.NotifyService;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.AdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkAPI {

	/**
	 * Numeric codes for social platform types, numbered 1 through 7.
	 */
	public static final int TYPE_FACEBOOK = 1;

	public static final int TYPE_TWITTER = 2;

	public static final int TYPE_SINA = 3;

	public static final int TYPE_TENCENT = 4;

	public static final int TYPE_RENREN = 5;

	public static final int TYPE_GOOGLE = 6;

	public static final int TYPE_WECHAT = 7;

	/**
	 * Guards fastLogin so only one login runs at a time; a concurrent caller gets null at once
	 * instead of waiting.
	 */
	private static final AtomicBoolean lockFastLogin = new AtomicBoolean(false);

	/**
	 * Cache of one ToastHandler per activity key, filled lazily by getMainHandler.
	 */
	private static final HashMap<Activity, Handler> handlers = new HashMap<Activity, Handler>();

	/**
	 * Treats the SDK as initialized once an init method (or downLoadAndInstall) has stored a
	 * context.
	 */
	private static boolean hasInited() {
		if (HandlerDispatcher.appContext != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null without logging in when the SDK is not initialized or another fastLogin is
	 * already in progress.
	 */
	public static Holder fastLogin() {
		if (hasInited() && lockFastLogin.compareAndSet(false, true)) {
			try {
				Holder holder = new AccountBiz(HandlerDispatcher.appContext)
						.fastLogin(null, null);
				return holder;
			} finally {
				// Clearing the flag in finally means a login that throws never leaves later logins
				// blocked.
				lockFastLogin.set(false);
			}
		}
		return null;
	}

	public static void locationByBaidu() {
		// Starts location with provider code 1; locationByGaode passes code 2.
		LocationService.startLocation(1);
	}

	public static void locationByGaode() {
		LocationService.startLocation(2);
	}

	public static boolean isInstall(Activity activity) {
		return ApkInstaller.isAppInstalled(activity, "com.vivo.game");
	}

	/**
	 * Walks the fixed package list in order and returns true at the first installed one, logging
	 * each check; it returns false only when none is found.
	 */
	public static boolean isInstallXiu() {

		String[] cheatPackages = { "cn.mc.sq", "com.lion.market", "com.android.xxx", "com.huluxia.gametools",
				"mobi.liangliplayers.kggpzleffe", "com.paojiao.youxia", "org.sbtools.master", "org.sbtools.gamespeed",
				"org.sbtools.gamehack" };

		for (int i = 0; i < cheatPackages.length; i++) {
			Log.e("debug", "检测包名" + cheatPackages[i]);
			boolean installed = isPackageInstalled(cheatPackages[i]);
			if (installed == true) {
				Log.e("debug", "检测手机装有====" + cheatPackages[i]);
				return true;
			}
		}
		return false;
	}

	public static boolean isPackageInstalled(String packageName) {
		// Creates a new SystemInfoProvider on every call, so it depends on appContext having been
		// set by init.
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.isPackageInstalled(packageName);
	}

	/**
	 * Returns the provider's OS info; like the other no-token getters below, it does not touch the
	 * account.
	 */
	public static String getLogInit() {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getOsInfo();
	}

	/**
	 * Shared pattern of the token-based getters: getToken may run a fast login first, and if that
	 * fails an empty token is passed on to the provider.
	 */
	public static String getRate(String data) {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getCachedValue(token, data);
	}

	/**
	 * Asynchronous form of getRate: each call starts a new RateTask thread that reports to the
	 * named callback.
	 */
	public static void getRateT(String data, String callbackName) {
		new RateTask(data, callbackName).start();
	}

	public static void getLogInitT(String callbackName) {
		new QueryInfoTask(callbackName).start();
	}

	public static String addRechargeLog(String data) {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getTaggedValue(token, data);
	}

	public static void addRechargeLogT(String data, String callbackName) {
		new RechargeLogTask(data, callbackName).start();
	}

	public static String addRankData(String data) {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getDetailValue(token, data);
	}

	/**
	 * When a listed package is found, no upload thread starts. Instead, message 6 carrying the
	 * warning text goes to the main handler, whose ToastHandler shows it as a toast. This path
	 * casts appContext to Activity.
	 */
	public static void addRankDataT(String data, String callbackName) {
		if (isInstallXiu()) {
			Log.e("debug", "您手机上检测出作弊软件，分数上传失败！请卸载作弊软件后再重新上传！");
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "您手机上检测出作弊软件，分数上传失败！请卸载作弊软件后再重新上传！";
			getMainHandler((Activity) HandlerDispatcher.appContext).sendMessage(msg);
		} else {
			new TokenDataTask(data, callbackName).start();
		}
	}

	/**
	 * Java-side variant that reports through a StringCallback rather than a Unity callback name.
	 */
	public static void addRankDataJ(String data, StringCallback callbacker) {
		new CallbackQueryTask(data, callbacker).start();
	}

	public static String getAddRank(String data) {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getExtraValue(token, data);
	}

	public static void getAddRankT(String data, String callbackName) {
		new AddRankTask(data, callbackName).start();
	}

	public static String getPuzzlePieces() {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getStoredName(token);
	}

	public static void getPuzzlePiecesT(String callbackName) {
		new PuzzlePiecesTask(callbackName).start();
	}

	/**
	 * Returns the device id from SystemInfoProvider, with no token involved.
	 */
	public static String getActionData() {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getDeviceId();
	}

	public static void getActionDataT(String callbackName) {
		new PostInfoTask(callbackName).start();
	}

	/**
	 * Returns the provider's screen info.
	 */
	public static String getPacksList() {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getScreenInfo();
	}

	public static void getPacksListT(String callbackName) {
		new InfoFetchTask(callbackName).start();
	}

	public static void getPacksT(String data, String callbackName) {
		new TokenLookupTask(data, callbackName).start();
	}

	public static void updateNickNameT(String data, String callbackName) {
		new TokenQueryTask(data, callbackName).start();
	}

	public static String updateNickName(String data) {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getLabeledValue(token, data);
	}

	public static String getCDKey(String data) {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getPairValue(token, data);
	}

	public static void getCDKeyT(String data, String callbackName) {
		new TokenBindTask(data, callbackName).start();
	}

	public static String putMyReward(String data) {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getKeyedValue(token, data);
	}

	public static void putMyRewardT(String data, String callbackName) {
		new TokenSyncTask(data, callbackName).start();
	}

	public static void myGoodsT(String data, String callbackName) {
		new MyGoodsTask(data, callbackName).start();
	}

	/**
	 * Returns the provider's network type.
	 */
	public static String getRecharge() {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getNetworkType();
	}

	public static void getRechargeT(String callbackName) {
		new SendInfoTask(callbackName).start();
	}

	/**
	 * Only getter here that takes two inputs; both go to the provider along with the token.
	 */
	public static String rechargeGoods(String data, String info) {
		String token = getToken();
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getTripleValue(token, data, info);
	}

	public static void rechargeGoodsT(String data, String info, String callbackName) {
		new TokenActionTask(data, info, callbackName).start();
	}

	/**
	 * Returns the provider's SIM info; birdBigAd below returns the app version.
	 */
	public static String birdAd() {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getSimInfo();
	}

	public static void birdAdT(String callbackName) {
		new BirdAdTask(callbackName).start();
	}

	public static String birdBigAd() {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getAppVersion();
	}

	public static void birdBigAdT(String callbackName) {
		new BirdBigAdTask(callbackName).start();
	}

	/**
	 * Passes the parameter straight to the provider without a token.
	 */
	public static String shareApp(String param) {
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		return provider.getSecretValue(param);
	}

	public static void shareAppT(String param, String callbackName) {
		new ShareAppTask(param, callbackName).start();
	}

	/**
	 * Synchronous init: stores the activity as the shared context, uses appId as both app and game
	 * id, records the launch time, and then waits for fastLogin. Returns "1" only when a holder
	 * with non-null data comes back, otherwise "0", including when another fastLogin was already
	 * running.
	 */
	public static String initAPI(Activity activity, int appId, int onCode) {
		HandlerDispatcher.appContext = activity;
		Log.d("Unity", "init start");
		HandlerDispatcher.appId = appId;
		HandlerDispatcher.gameId = appId;
		HandlerDispatcher.lastCode = onCode;
		StoragePaths.init(activity);
		ConfigPrefs.saveLastTime(activity, System.currentTimeMillis());
		// Must come after appContext is set, since fastLogin returns null while hasInited is
		// false.
		Holder holder = SdkAPI.fastLogin();
		activity.startService(new Intent(activity, NotifyService.class));
		activity.startService(new Intent(activity, AnalysisService.class));
		Log.d("Unity", "init finish --" + StoragePaths.appDir);
		Log.d("debug", "context at init : " + activity.hashCode());
		return (holder != null && holder.data != null) ? "1" : "0";
	}

	/**
	 * Asynchronous init: unlike initAPI, it takes a separate gameId and runs the fast login on a
	 * FastLoginNotifier thread that reports to the callback. It therefore returns before login
	 * completes.
	 */
	public static void initAPIT(Activity activity, int appId, int gameId, int offCode, String callbackName) {
		HandlerDispatcher.appContext = activity;
		HandlerDispatcher.appId = appId;
		HandlerDispatcher.gameId = gameId;
		HandlerDispatcher.lastCode = offCode;
		StoragePaths.init(activity);
		ConfigPrefs.saveLastTime(activity, System.currentTimeMillis());
		new FastLoginNotifier(callbackName).start();
		activity.startService(new Intent(activity, NotifyService.class));
		activity.startService(new Intent(activity, AnalysisService.class));
		Log.d("Unity", "init finish -- " + StoragePaths.appDir);
		Log.d("debug", "context at init : " + activity.hashCode());
	}

	/**
	 * Returns the current account's session token, trying one fast login when no account is
	 * current; if there is still none, it yields an empty string.
	 */
	public static String getToken() {
		String token = "";
		Friend current = AccountAPI.getCurrentAccount();
		if (current == null) {
			SdkAPI.fastLogin();
			current = AccountAPI.getCurrentAccount();
		}
		if (current != null) {
			token = current.session.token;
		}
		return token;
	}

	/**
	 * Prefers the in-memory current account and falls back to the last logged-in account from
	 * AccountBiz. Returns the uid as text, or an empty string when neither exists. Unlike
	 * getToken, it never logs in.
	 */
	public static String getUid() {
		Friend current = HandlerDispatcher.currentAccount;
		if (current == null) {
			current = new AccountBiz(HandlerDispatcher.appContext).getLastLoginAccount();
		}
		return (current != null) ? (current.uid + "") : "";
	}

	public static String getChannelId() {
		return SdkHelper.getChannelId(HandlerDispatcher.appContext);
	}

	static void showToast(String message) {
		Toast.makeText(HandlerDispatcher.appContext, message, Toast.LENGTH_SHORT)
				.show();
	}
	
	public static void closeBannerDialog() {
		// Acts on the last dialog recorded by showBannerDialog or showBannerDialogT.
		if(bannerDialog != null){
			bannerDialog.dismiss();
		}
	}

	public static void closeCurrentDialog() {
		if(BrowserDialog.currentDialog != null){
			BrowserDialog.currentDialog.dismiss();
		}
	}
	

	/**
	 * Lazily creates and caches a ToastHandler bound to the activity's main looper, so messages
	 * sent from worker threads are handled on the UI thread.
	 */
	static Handler getMainHandler(Activity activity) {
		Handler handler = handlers.get(activity);
		if (handler == null) {
			handler = new ToastHandler(activity.getMainLooper());
			handlers.put(activity, handler);
		}
		return handler;
	}

	/**
	 * Reads from the private "config" preferences; returns null for a missing key.
	 */
	static final String getConfig(String name) {
		SharedPreferences sharedPreferences = HandlerDispatcher.appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sharedPreferences.getString(name, null);
	}

	public static final void saveConfig(String name, String value) {
		SharedPreferences.Editor editor = HandlerDispatcher.appContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putString(name, value);
		// commit writes synchronously, so the value is stored before this returns.
		editor.commit();
	}

	/**
	 * Returns "1" when ApkInstaller reports the package installed with version 170; otherwise it
	 * posts GameHallPromptTask to the UI thread and returns "0".
	 */
	static String tryOpenAppByPackage(String packageName,
			String url) {
		if (ApkInstaller
				.isInstalledWithVersion(HandlerDispatcher.appContext, packageName, 170)) {
			return "1";
		}
		((Activity) HandlerDispatcher.appContext).runOnUiThread(new GameHallPromptTask());
		return "0";
	}

	/**
	 * When the package is installed, opens the named activity with an ACTION_VIEW intent whose
	 * data is the URL expanded by SdkHelper.buildUrl. Otherwise it posts the download prompt to
	 * the UI thread.
	 */
	static void openActivityByPackage(String packageName,
			String url, String activity) {
		if (isPackageInstalled(packageName)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			String urlReal = SdkHelper.buildUrl(url);
			Log.i("debug", urlReal);
			intent.setData(Uri.parse(urlReal));
			intent
					.setClassName(packageName, activity);
			HandlerDispatcher.appContext.startActivity(intent);
		} else {
			((Activity) HandlerDispatcher.appContext).runOnUiThread(new QQBrowserDownloadPromptTask());
		}
	}

	/**
	 * Posts a GiftPromptTask built from the icon URL, name and download URL to the UI thread.
	 */
	public static void downLoadAndInstall(String downurl, String name,
			String icoUrl) {
		((Activity) HandlerDispatcher.appContext).runOnUiThread(new GiftPromptTask(icoUrl, name, downurl));
	}

	/**
	 * Callable before init: fills appContext and storage paths only if they are still unset, then
	 * posts VivoInstallTask to the UI thread.
	 */
	public static void downLoadAndInstall(Activity activity) {
		if (HandlerDispatcher.appContext == null) {
			HandlerDispatcher.appContext = activity;
		}
		Log.d("debug", "context at download : " + activity.hashCode());
		if (StoragePaths.rootDir == null) {
			StoragePaths.init(activity);
		}
		activity.runOnUiThread(new VivoInstallTask(activity));
	}

	public static void showKefu() {
		SingleAPI.showWebViewByDialog(ApiEndpoints.kefuUrl, new HashMap<String, String>());
	}

	public static String openHeCenter() {
		return tryOpenAppByPackage("cn.emagsoftware.gamehall",
				ApiEndpoints.heCenterUrl);
	}

	public static void openHeCenterT(String callbackName) {
		new OpenHeCenterThread(callbackName).start();
	}

	public static void openQQ() {
		openActivityByPackage("com.tencent.mtt", ApiEndpoints.qqBrowserUrl,
				"com.tencent.mtt.MainActivity");
	}

	public static void openQQT(String callbackName) {
		new OpenQQBrowserThread(callbackName).start();
	}

	/**
	 * Sends isScore "2" and the list encoded by ScoreEncoder. String.valueOf turns a null list
	 * into the text "null" before encoding.
	 */
	public static void openQQAction(String list) {
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("isScore", "2");
		dataMap.put("data", ScoreEncoder.encode(String.valueOf(list), "YOUR_SCORE_KEY"));
		SingleAPI.showWebViewByDialog(ApiEndpoints.qqActionUrl, dataMap);
	}
	
	public static void openCenter(String key,String list){
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("isScore", "2");
		dataMap.put("key", String.valueOf(key));
		dataMap.put("data", ScoreEncoder.encode(String.valueOf(list), "YOUR_SCORE_KEY"));
		SingleAPI.showWebViewByDialog(ApiEndpoints.centerUrl, dataMap);
	}
	
	public static void openDialogUrl(String url) {
		SingleAPI.showWebViewByDialog(url, new HashMap<String, String>());
	}

	/**
	 * The encoded key is sent as "list" and the encoded list as "Scroe", so the receiving page
	 * reads those names.
	 */
	public static void oldRank(String key,String list){
		Log.i("oldRank", list);
		String url = ApiEndpoints.oldRankUrl;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("isScore", "2");
		dataMap.put("list", ScoreEncoder.encode(String.valueOf(key), "YOUR_SCORE_KEY"));
		String encodedList = ScoreEncoder.encode(String.valueOf(list), "YOUR_SCORE_KEY");
		Log.i("oldRank", encodedList);
		dataMap.put("Scroe", encodedList);
		SingleAPI.showWebViewByDialog(url, dataMap);
	}
	
	public static void showBearAction(String id, String list) {
		String url = ApiEndpoints.bearActionUrl;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("list", ScoreEncoder.encode(String.valueOf(list), "YOUR_SCORE_KEY"));
		dataMap.put("isScore", "2");
		dataMap.put("typeId", String.valueOf(id));
		SingleAPI.showWebViewByDialog(url, dataMap);
	}

	/**
	 * Unlike the other pages, sends the list unencoded and without isScore.
	 */
	public static void showBearRecharge(String list) {
		String url = ApiEndpoints.bearRechargeUrl;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("list", String.valueOf(list));
		SingleAPI.showWebViewByDialog(url, dataMap);
	}

	public static void showMyDaiJinJuan(String list) {
		String url = ApiEndpoints.daiJinJuanUrl;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("list", String.valueOf(list));
		dataMap.put("isScore", "2");
		SingleAPI.showWebViewByDialog(url, dataMap);
	}

	/**
	 * Does nothing before init, and passes a null map rather than an empty one.
	 */
	public static void showBearActivityPage() {
		if (hasInited()) {
			SingleAPI.showWebViewByDialog(ApiEndpoints.bearActivityUrl, null);
		}
	}

	/**
	 * Last dialog shown by either showBannerDialog variant, kept so closeBannerDialog can dismiss
	 * it.
	 */
	private static Dialog bannerDialog;

	/**
	 * 显示横幅对话框
	 */
	public static void showBannerDialog(Context context) {
		Dialog dialog = new AdDialog(context);
		dialog.show();
		bannerDialog = dialog;
	}

	/**
	 * 显示横幅对话框
	 */
	public static void showBannerDialogT() {
		((Activity) HandlerDispatcher.appContext).runOnUiThread(new Runnable() {
			// Runs on the UI thread because dialogs must be created and shown there.
			public void run() {
				Dialog dialog = new AdDialog(HandlerDispatcher.appContext);
				dialog.show();
				bannerDialog = dialog;
			}
		});
	}

	/**
	 * Single banner view shared across calls: it is created once and attached to the first
	 * activity passed in, and later calls only resume it.
	 */
	private static AdBanner bannerView;

	/**
	 * Must run on the UI thread since it adds a view; a second call resumes the existing banner
	 * instead of adding another.
	 */
	public static void showBannerView(Activity activity) {
		if(bannerView != null)
			bannerView.resume();
		else{
			bannerView = new AdBanner(activity);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			activity.addContentView(bannerView, params);
		}
	}

	/**
	 * 在主线程显示横幅
	 */
	public static void showBannerViewT() {
		((Activity) HandlerDispatcher.appContext).runOnUiThread(new ShowBannerViewTask());
	}

	/**
	 * 在主线程隐藏横幅
	 */
	public static void hideBannerViewT() {
		((Activity) HandlerDispatcher.appContext).runOnUiThread(new HideBannerViewTask());
	}

	/**
	 * Stops the banner rather than removing it, so showBannerView can resume it later.
	 */
	public static void hideBannerView() {
		if (bannerView != null) {
			bannerView.stop();
		}
	}

	// 弹出提示对话框
	public static void showDialog(String message) {
		new ConfirmDialog(HandlerDispatcher.appContext, message).show();
	}

	public static void showHalfAdDialogT() {
		SingleAPI.showHalfAdDialogT();
	}

	public static String takeScreenShot(Activity activity) {
		return takeScreenShot(activity, activity
				.getWindow().getDecorView());
	}

	/**
	 * Deletes any previous screenshot.png in the banner directory, renders the view's drawing
	 * cache, and crops off the status bar before saving as PNG. Returns the absolute path, or an
	 * empty string when writing fails. Example: a 1080x1920 display with a 72-pixel status bar
	 * gives a 1080x1848 image starting at row 72.
	 */
	public static String takeScreenShot(Activity activity, View view) {
		String path = "";
		String rootDir = StoragePaths.bannerDir;
		File file = new File(rootDir, "screenshot.png");
		// 如果已经存在，则删除
		if (file != null && file.exists()) {
			file.delete();
		}
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		// The top edge of the visible frame is taken as the status bar height and used as the crop
		// offset.
		int statusBarHeight = rect.top;
		Log.i("TAG", "" + statusBarHeight);
		Bitmap screenshot = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
		// The cache is destroyed only after the cropped bitmap has been made from it.
		view.destroyDrawingCache();
		try {
			FileOutputStream out = new FileOutputStream(file);
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			path = file.getAbsolutePath();
			return path;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * Same directory that takeScreenShot writes to.
	 */
	public static String getCacheFilePath() {
		return StoragePaths.bannerDir;
	}
}
