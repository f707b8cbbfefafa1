/*
 * Static facade through which a Unity game drives an offline game-center SDK: accounts, score and
 * rank submission, gamebox install and launch, ad dialogs and web pages. initAPI stores the
 * activity and ids in HandlerDispatcher's static fields, and most other entry points return early
 * unless isInitialized sees that context. Results for Unity are wrapped by getJsonString into a
 * status/data JSON object and delivered by sendMessageToUnity to the "SDKLinkUI" object, where the
 * caller-supplied name is used as the method to invoke. Account-dependent calls read the current
 * account from AccountAPI; when there is none they start a background login or refresh task and
 * report a not-login or network-error status. Each web page call funnels into openBrowserActivity
 * or openPageOnUiThread, which flatten a parameter map into intent extras.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.DialogActivitys;
import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.KeyValueStore;
import com.telrelix.gamecenter.sdk.offline.biz.RankDataProvider;
import com.telrelix.gamecenter.sdk.offline.biz.SystemInfoProvider;
import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.listener.ActionListener;
import com.telrelix.gamecenter.sdk.offline.listener.Marker;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.Holder;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;
import com.telrelix.gamecenter.sdk.offline.model.Result;
import com.telrelix.gamecenter.sdk.offline.model.Session;
import com.telrelix.gamecenter.sdk.offline.receiver.PackageStatusReceiver;
import com.telrelix.gamecenter.sdk.offline.service.AnalysisService;
import com.telrelix.gamecenter.sdk.offline.service.CheckUpdateService;
import com.telrelix.gamecenter.sdk.offline.service.NotifyService;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.callback.UiCallback;
import com.telrelix.gamecenter.sdk.offline.ui.ad.SplashAdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.ad.WebAdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.invite.ConfirmDialog;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.ConfigPrefs;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.helper.PackageUtils;
import com.sdk.aoe.API;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleAPI {

	/**
	 * Key of the status field in every envelope built by getJsonString.
	 */
	public static final String PARAM_STATUS = "status";
	
	public static final String PARAM_DATA = "data";

	/**
	 * Unity method name that sendCommitResult targets, so every uploadScore outcome reaches this
	 * handler.
	 */
	public static final String CALL_BACK_COMMIT_SCORE_NAME = "commitScoreCallback";

	public static final String CALL_BACK_ON_CLICK_AD = "StartPromotActivity";
	
	public static final String CALL_BACK_QUICK_GET_AWARD = "AddItem";

	/**
	 * finalizeAPI unregisters this only when non-null, and catches any exception the unregister
	 * call throws.
	 */
	private static PackageStatusReceiver statusReceiver = null;


	/**
	 * Status codes placed in the envelope: negatives are failures and 1 is success. Wherever both
	 * could apply, the network check runs second and overwrites the code, so a missing network
	 * wins over not-login.
	 */
	public static final int STATUS_NOT_LOGIN = -2;

	public static final int STATUS_NET_ERROR = -1;
	
	public static final int STATUS_OTHER = -3;
	
	public static final int STATUS_SUCCESS = 1;

	/**
	 * Kept apart from HandlerDispatcher.appInfoCache, which holds the cached gamebox info.
	 */
	private static final SparseArray callbackMap = new SparseArray();
	
	/**
	 * All Unity traffic, including failures, is logged under the "Unity" tag.
	 */
	private static void logUnity(String loginfo) {
		Logger.info("Unity", loginfo);
	}

	/**
	 * Builds the same extras as openBrowserActivity, but the intent names no component. It is
	 * posted to the UI thread through OpenBrowserTask only when the stored context is an Activity;
	 * otherwise the intent is discarded.
	 */
	private static void openPageOnUiThread(String url, HashMap<String, String> paramsMap, Bundle extras){
		final Context context = HandlerDispatcher.appContext;
		final Intent intent = new Intent();
		// Keys and values go into two parallel lists so index i of param_key pairs with index i of
		// param_values. A pair with a null key or value is dropped as a whole, keeping the lists
		// aligned. For example, {"type":"3","x":null} gives param_key ["type"] and param_values
		// ["3"].
		if (paramsMap != null && !paramsMap.isEmpty()) {
			ArrayList<String> paramList = new ArrayList<String>();
			ArrayList<String> valueList = new ArrayList<String>();
			Iterator<String> it = paramsMap.keySet().iterator();
			if (it != null) {
				while (it.hasNext()) {
					try {
						String key = it.next();
						String value = paramsMap.get(key);
						if (key != null && value != null) {
							paramList.add(key);
							valueList.add(value);
						}
					} catch (Exception e) {
						Logger.debug("debug", e.toString());
					}
				}
			}
			// Both lists always have the same size here, so this only skips the extras when every
			// pair was dropped.
			if (paramList.size() > 0 && valueList.size() > 0) {
				intent.putStringArrayListExtra("param_key", paramList);
				intent.putStringArrayListExtra("param_values", valueList);
			}
		}
		// Caller extras are merged after this, so a bundle holding home_page_url, param_key or
		// param_values replaces what was set above.
		intent.putExtra("home_page_url", url);
		if(extras != null){
			intent.putExtras(extras);
		}
		if(context instanceof Activity){
		((Activity)context).runOnUiThread(new OpenBrowserTask(context,intent));
		}
	}
	
	/**
	 * Shared by showWebView and showWebViewNotFullScreen; isFullScreen only adds
	 * screen=full_screen. It builds the intent from HandlerDispatcher.appContext, so it relies on
	 * initAPI having run even when the public caller has no isInitialized guard.
	 */
	private static void openBrowserActivity(String url, HashMap<String, String> paramsMap, Bundle extras, boolean isFullScreen) {
		final Context context = HandlerDispatcher.appContext;
		final Intent intent = new Intent(context, BrowserActivity.class);
		if (isFullScreen) {
			intent.putExtra("screen", "full_screen");
		}
		// Same pairing of keys and values as in openPageOnUiThread.
		if (paramsMap != null && !paramsMap.isEmpty()) {
			ArrayList<String> paramList = new ArrayList<String>();
			ArrayList<String> valueList = new ArrayList<String>();
			Iterator<String> it = paramsMap.keySet().iterator();
			if (it != null) {
				while (it.hasNext()) {
					try {
						String key = it.next();
						String value = paramsMap.get(key);
						if (key != null && value != null) {
							paramList.add(key);
							valueList.add(value);
						}
					} catch (Exception e) {
						Logger.debug("debug", e.toString());
					}
				}
			}
			if (paramList.size() > 0 && valueList.size() > 0) {
				intent.putStringArrayListExtra("param_key", paramList);
				intent.putStringArrayListExtra("param_values", valueList);
			}
		}
		intent.putExtra("home_page_url", url);
		if(extras != null){
			intent.putExtras(extras);
		}
		// Starts from the calling thread, unlike openPageOnUiThread, which hops to the UI thread.
		context.startActivity(intent);
	}

	/**
	 * appContext being set by initAPI is the only readiness signal. finalizeAPI does not clear it,
	 * so these guards still pass after teardown.
	 */
	private static boolean isInitialized() {
		return HandlerDispatcher.appContext != null;
	}
	
	/**
	 * A null gamebox does nothing. downType 2 opens the market page only when a market app is
	 * installed and googleUrl is present; every other case, including downType 2 without a market,
	 * downloads the APK from downUrl.
	 */
	static void handleGameboxClick(Context context, AppInfo gamebox) {
		if (gamebox != null) {
			if (gamebox.downType == 2 && ApkInstaller.isMarketInstalled(context) && gamebox.googleUrl != null) {
				PackageUtils.openInMarket(context, gamebox.googleUrl);
			} else {
				ApkInstaller.downloadApk(context, gamebox.downUrl);
			}
		}
	}
	
	/**
	 * Sends the score string with the current session. With no account it only starts
	 * BizRefreshTask, so this score is not submitted; with an account but a null session nothing
	 * is sent.
	 */
	public static void commitConsumeScore(String score) {
		if(isInitialized()) {
			Friend account = AccountAPI.getCurrentAccount();
			if(account!=null) {
				Session session = account.session;
				if(session != null) {
					RankDataProvider rdp = new RankDataProvider(HandlerDispatcher.appContext);
					rdp.submitScore(session, score);
				}
			} else {
				(new BizRefreshTask()).start();
			}
		}
	}

	/**
	 * Uses no user id or key, -1 for rankType and page, and passes level as rankNum.
	 */
	public static void commitScore(int score,int level) {
		commitScore(score, null, null,  -1  , -1,  level);
	}

	/**
	 * The arguments are reordered: gameUserID lands in uploadScore's token parameter and keyValue
	 * in its uid parameter.
	 */
	public static void commitScore(int score, String gameUserID, String keyValue, int rankType, int page, int rankNum) {
		uploadScore(score,  gameUserID,  rankType,  page,  keyValue, rankNum);
	}

	public static void downloadGamebox() {
		if(isInitialized()) {
	        // The cached gamebox info is looked up by its app id 1100. When it is absent, the config is
	        // preloaded rather than downloaded directly.
	        AppInfo box = (AppInfo)HandlerDispatcher.appInfoCache.get(1100);
	        if(box != null) {
	        	handleGameboxClick(HandlerDispatcher.appContext, box);
	        } else {
	        	PreloadConfigTask task = new PreloadConfigTask();
	        	task.start();
	        }
		}
	}

	/**
	 * Acts only when the package named by HandlerDispatcher.packageName is missing, handing the
	 * codes to AppMarketInstallTask. A call with no arguments resolves to the no-arg overload
	 * above, not to this one.
	 */
	public static void downloadGamebox(int ... errCode) {
		if(isInitialized()) {
			Context context = HandlerDispatcher.appContext;
			if(!isInstallGamebox()) {
				AppMarketInstallTask task = new AppMarketInstallTask(context, errCode);
				task.start();
			} 
		}
	}

	public static void enterCommunity() {
		
	}

	/**
	 * Runs AccountBiz.fastLogin on the calling thread and returns its Holder, or null before
	 * initAPI.
	 */
	public static Holder fastLogin() {
		if(isInitialized()) {
			AccountBiz helper = new AccountBiz(HandlerDispatcher.appContext);
			return helper.fastLogin(null, null);
		}

		return null;
	}

	/**
	 * Teardown order: unregister the receiver, stop both services, log the account out, then
	 * report exit data.
	 */
	public static void finalizeAPI() {
		if(isInitialized()) {
			if(HandlerDispatcher.appContext!=null) {
				if(statusReceiver != null) {
					try {
						HandlerDispatcher.appContext.unregisterReceiver(statusReceiver);
					} catch (Exception e) {
						Logger.error(e);
					}
				}
				// Stops the services this class starts elsewhere: CheckUpdateService is started by
				// showInviteGameDialog and uploadScore.
				HandlerDispatcher.appContext.stopService(new Intent(HandlerDispatcher.appContext, AnalysisService.class));
				HandlerDispatcher.appContext.stopService(new Intent(HandlerDispatcher.appContext, CheckUpdateService.class));
		        AccountAPI.logout(HandlerDispatcher.appContext);
			}
			API.reportExitData();
		}
	}

	public static String getCurrentAccountJson() {
		return AccountAPI.getCurrentAccountJson();
	}

	/**
	 * Wraps data as {"status":s,"data":d}. If data parses as a JSON object it is nested as an
	 * object, otherwise stored as a plain string. For example, (1, "{\"a\":2}") gives
	 * {"status":1,"data":{"a":2}}, while (-1, "net error") gives {"status":-1,"data":"net error"}.
	 * Plain messages take the parse-failure path, which is logged as an error.
	 */
	public static String getJsonString(int status, String data){
		JSONObject sendJson = new JSONObject();
		
		try {
			JSONObject json = null;
			try {
				json = new JSONObject(data);
			} catch (Exception e) {
				Logger.error(e);
			}
			sendJson.put(PARAM_STATUS, status);
			if(json == null) {
				sendJson.put(PARAM_DATA, data);
			}else {
				sendJson.put(PARAM_DATA, json);
			}
			return sendJson.toString();
		} catch (Exception e) {
			Logger.error(e);
		}
		return sendJson.toString();
	}

	/**
	 * Reads from KeyValueStore, the store that sendLog(String) writes to; there is no
	 * initialization guard.
	 */
	public static String getLogInit() {
		KeyValueStore kvs = new KeyValueStore(HandlerDispatcher.appContext);
		return kvs.getValue();
	}

	/**
	 * Returns the preference stored for the session token and also pushes it to Unity. A non-empty
	 * value is sent raw, not wrapped in an envelope, while an empty or null value sends a
	 * STATUS_OTHER envelope. Without an account the return is "" and Unity gets STATUS_OTHER or,
	 * offline, STATUS_NET_ERROR. gameObjName is used as the Unity method name on "SDKLinkUI".
	 */
	public static String getPlanData(String gameObjName) {
		Friend account = AccountAPI.getCurrentAccount();
		String data = "";
		if(account != null) {
			String token = account.session.token;
			SystemInfoProvider sip = new SystemInfoProvider(HandlerDispatcher.appContext);
			data = sip.getPreference(token);
			if(data ==null || "".equals(data)) {
				if(gameObjName != null) {
					sendMessageToUnity(gameObjName, getJsonString(STATUS_OTHER, ""));
				}
			} else {
				if(gameObjName != null) {
					sendMessageToUnity(gameObjName, data);
				}
			}
		} else {
			int status = STATUS_OTHER;
			String msg = "";
			if(!ApkInstaller.isNetworkAvailable(HandlerDispatcher.appContext)) {
				status = STATUS_NET_ERROR;
				msg = "net error";
			}
			if(gameObjName != null) {
				sendMessageToUnity(gameObjName, getJsonString(status, msg));
			}
		}
		
		return data;
	}

	/**
	 * Reports through Unity and also returns the raw server message. With no account it starts
	 * BizInitTask and returns "" at once. A result counts as success only when rank.code is
	 * positive; otherwise the envelope says not-login, or net error when offline.
	 */
	public static String getRankData(int key, int rankType, int page, String gameObjName) {
		if(!isInitialized()) {
			return "";
		} 
		
		RankDataProvider rdp = new RankDataProvider(HandlerDispatcher.appContext);
		Result rank = null;
		Friend account = AccountAPI.getCurrentAccount();
		if(account == null) {
			BizInitTask task = new BizInitTask();
			task.start();

			int status = STATUS_NOT_LOGIN;
			String msg = "not login";
			if(!ApkInstaller.isNetworkAvailable(HandlerDispatcher.appContext)) {
				status = STATUS_NET_ERROR;
				msg = "net error";
			}
			if(gameObjName != null) 
				sendMessageToUnity(gameObjName, getJsonString(status, msg));

			return "";
		}

		// key selects the ranking and comes from account.city when called through the
		// three-argument overload.
		rank = rdp.getRankData(account.session, key, rankType, page);
		int code = STATUS_SUCCESS;
		String data = "";
		if(rank != null && rank.code > 0) {
			data = rank.message;
		} else {
			code = STATUS_NOT_LOGIN;
			data = "not login";
			if(!ApkInstaller.isNetworkAvailable(HandlerDispatcher.appContext)) {
				code = STATUS_NET_ERROR;
				data = "net error";
			}
		}
		// Only logs how many entries the "rank" array holds; a message without that array is
		// logged as an error.
		if(rank != null) {
			try {
				JSONObject obj = new JSONObject(rank.message);
				JSONArray array = obj.getJSONArray("rank");
				Logger.debug("debug", "length " + array.length());
			} catch (JSONException e) {
				Logger.error(e);
			}
		}
		// With no Unity target the envelope is still built and parsed, only to log the rank count.
		if(gameObjName != null) 
			sendMessageToUnity(gameObjName, getJsonString(code, data));
		else {
			String envelope = getJsonString(code, data);
			try {
				JSONObject obj = new JSONObject(envelope);
				JSONObject dataObj = obj.getJSONObject("data");
				JSONArray array = dataObj.getJSONArray("rank");
				Logger.debug("debug", "length " + array.length());
			} catch (JSONException e) {
				Logger.error(e);
			}
		}
		// Returns rank.message even when the code marked failure; only a null result gives "".
		return rank != null ? rank.message : "";
	}

	/**
	 * Derives key from the account's city, or 0 with no account, in which case the inner call
	 * reports not-login anyway.
	 */
	public static String getRankData(int rankType, int page, String gameObjName) {
		String data = "";
		if(!isInitialized()) {
			return "";
		} else {
			Friend account = AccountAPI.getCurrentAccount();
			int key = 0;
			if(account!=null) {
				key = account.city;
			}
			data = getRankData(key,rankType,page,gameObjName);
		}
		return data;
	}

	/**
	 * Same flow as getPlanData, but reads getMetaValue for the session token.
	 */
	public static String getUserInfo(String gameObjName) {
		Friend account = AccountAPI.getCurrentAccount();
		String data = "";
		if(account != null) {
			String token = account.session.token;
			SystemInfoProvider sip = new SystemInfoProvider(HandlerDispatcher.appContext);
			data = sip.getMetaValue(token);
			if(data ==null || "".equals(data)) {
				if(gameObjName != null) {
					sendMessageToUnity(gameObjName, getJsonString(STATUS_OTHER, ""));
				}
			} else {
				if(gameObjName != null) {
					sendMessageToUnity(gameObjName, data);
				}
			}
		} else {
			int status = STATUS_OTHER;
			String msg = "";
			if(!ApkInstaller.isNetworkAvailable(HandlerDispatcher.appContext)) {
				status = STATUS_NET_ERROR;
				msg = "net error";
			}
			if(gameObjName != null) {
				sendMessageToUnity(gameObjName, getJsonString(status, msg));
			}
		}
		return data;
	}

	/**
	 * Clearing SplashAdDialog.enabled makes later no-arg showHalfAdDialog calls do nothing until
	 * the flag is set again.
	 */
	public static void hideHalfDialog() {
		SplashAdDialog.enabled = false;
		if(halfAdDialog!=null) {
			halfAdDialog.dismiss();
			halfAdDialog = null;
		}
	}


	/**
	 * Must be called before any other entry point. appId and gameId both take appId;
	 * callbackCode is kept as lastCode. The launch time is saved before NotifyService starts and
	 * the background fast login begins.
	 */
	public static void initAPI(Activity activity,int appId,int callbackCode) {
		HandlerDispatcher.appContext = activity;
		HandlerDispatcher.appId = appId;
		HandlerDispatcher.gameId = appId;
		HandlerDispatcher.lastCode = callbackCode;
		long current = System.currentTimeMillis();
		ConfigPrefs.saveLastTime(activity, current);
		activity.startService(new Intent(activity, NotifyService.class));
		FastLoginTask login = new FastLoginTask();
		login.start();
	}

	/**
	 * Checks only HandlerDispatcher.packageName, not gameboxInfo.pkgName, which
	 * showGamebox(Bundle, int...) prefers.
	 */
	public static boolean isInstallGamebox() {
		return ApkInstaller.isAppInstalled(HandlerDispatcher.appContext, HandlerDispatcher.packageName);
	}

	public static void openGamebox() {
		if(isInitialized()) {
			ApkInstaller.launchApp(HandlerDispatcher.packageName, HandlerDispatcher.appContext);
		}
	}
	
	/**
	 * Single slot: a later registration replaces the earlier marker.
	 */
	public static void registerCallback(Marker marker) {
		HandlerDispatcher.registeredCallback = marker;
	}
	
	/**
	 * Used by uploadScore for every outcome, with the status/data envelope.
	 */
	public static void sendCommitResult(int status, String data) {
		String cmd = CALL_BACK_COMMIT_SCORE_NAME;
		sendMessageToUnity(cmd, getJsonString(status, data));
	}
	
	/**
	 * The token is "" with no account. The looked-up description is only logged, not sent to
	 * Unity.
	 */
	public static void sendLog(int code) {
		Friend account = AccountAPI.getCurrentAccount();
		String token = "";
		if(account != null) {
			token = account.session.token;
		}
		SystemInfoProvider provider = new SystemInfoProvider(HandlerDispatcher.appContext);
		String describe = provider.getIntPreference(token, code);
		
		logUnity(describe);
	}
	
	/**
	 * Returns whether KeyValueStore accepted the value; getLogInit reads it back.
	 */
	public static boolean sendLog(String info) {
		KeyValueStore biz = new KeyValueStore(HandlerDispatcher.appContext);
		return biz.saveValue(info);
	}

	/**
	 * The target object is always "SDKLinkUI" and message is the method name invoked on it.
	 * Exceptions are caught and logged, so callers never see a failed send.
	 */
	public static void sendMessageToUnity(String message, String data) {
		logUnity("send msg to " + message + " and message is " + data);

		try {
			UnityPlayer.UnitySendMessage("SDKLinkUI", message, data);
			logUnity("send finish ");
		} catch (Exception e) {
			logUnity("send error " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Opens the same prize page as showAwardPage, but without a type parameter.
	 */
	public static void showActivityPage() {
		if(isInitialized()) {
            String title = LocalizeHelper.getLocalizedString(HandlerDispatcher.appContext, "web_title_prize");
            Bundle bundle = new Bundle();
            bundle.putString("home_page_title", title);
			showWebViewNotFullScreen(ApiEndpoints.PRIZE_URL, null, bundle);
		}
	}

	public static void showAdDialog() {
		if(isInitialized()) {
			showAdDialog(HandlerDispatcher.appContext, null);
		}
	}


	/**
	 * Calls show before showAd(null); the half dialog instead relies on showAd with a callback.
	 */
	public static void showAdDialog(Context context, final ActionListener listener) {
		SplashAdDialog splashDialog = new SplashAdDialog(context,listener);
		splashDialog.show();
		splashDialog.showAd(null);
	}

	public static void showAddFriendPage() {
		showWebView(ApiEndpoints.ADD_FRIEND_URL, null);
	}

	/**
	 * A one-element array holding null behaves the same as passing no bundle.
	 */
	public static void showAwardDetailPage(int awardType) {
		String url = ApiEndpoints.AWARD_DETAIL_URL;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(awardType));
		showWebView(url, map, new Bundle[]{null});
	}

	public static void showAwardPage(int type) {
		if(isInitialized()) {
            String title = LocalizeHelper.getLocalizedString(HandlerDispatcher.appContext, "web_title_prize");
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("type", String.valueOf(type));
            Bundle bundle = new Bundle();
            bundle.putString("home_page_title", title);
            showWebViewNotFullScreen(ApiEndpoints.PRIZE_URL, hashMap, bundle);
		}
	}

	/**
	 * The dialog decision is left to CheckAccountTask, which receives the callback.
	 */
	public static void showEnergyDialog(UiCallback callback) {
		if(isInitialized()) {
			CheckAccountTask task = new CheckAccountTask(callback);
			task.start();
		}
	}

	public static void showFriendsDialog() {
		showWebView(ApiEndpoints.FRIENDS_URL, null);
	}
	
	/**
	 * If the gamebox is installed, the caller's message is shown. Otherwise it is replaced by the
	 * localized download notice, formatted with "\n" as its argument. The codes go to the callback
	 * chosen for each branch.
	 */
	public static void showGamebox(Context context, String message, int ... errCode) {
		if(isInstallGamebox()) {
			new ConfirmDialog(context, message, new OpenGameboxCallback(errCode)).show();
		}
		else {
			String packDesc = LocalizeHelper.getLocalizedString(context, "lab_notice_download_gamebox");
			packDesc = String.format(packDesc, "\n");
			new ConfirmDialog(context, packDesc, new DownloadGameboxCallback(errCode)).show();
		}
	}

	/**
	 * gameboxInfo's package is preferred over packageName. If installed, errCode[0] is sent
	 * after launch. If not, errCode[1] selects the download variant, and with fewer codes the
	 * cached/preload path is used.
	 */
	public static void showGamebox(Bundle bundle, int ... errCode) {
		if(isInitialized()) {
	        AppInfo gamebox = HandlerDispatcher.gameboxInfo;
			Context context = HandlerDispatcher.appContext;
	        if(gamebox!=null) {
				if(ApkInstaller.isAppInstalled(context, gamebox.pkgName)) {
					if(bundle==null) {
						ApkInstaller.launchApp(gamebox.pkgName, context);
					} else {
						ApkInstaller.launchApp(gamebox.pkgName, context, bundle);
					}
					if(errCode != null && errCode.length > 0) {
						ProtocolMessage.sendIndex(errCode[0]);
					}
				} else {
					if(errCode != null && errCode.length > 1) {
						downloadGamebox(errCode[1]);
					} else {
						downloadGamebox();
					}
				}
	        } else {
	        	if(ApkInstaller.isAppInstalled(context, HandlerDispatcher.packageName)) {
					if(bundle==null) {
						ApkInstaller.launchApp(HandlerDispatcher.packageName, context);
					} else {
						ApkInstaller.launchApp(HandlerDispatcher.packageName, context, bundle);
					}
					if(errCode != null && errCode.length > 0) {
						ProtocolMessage.sendIndex(errCode[0]);
					}
				} else {
					if(errCode != null && errCode.length > 1) {
						downloadGamebox(errCode[1]);
					} else {
						downloadGamebox();
					}
				}	
	        }
		}
	}


	/**
	 * Passes no codes, so the callbacks receive an empty array.
	 */
	public static void showGamebox(String message) {
		if(isInitialized()) {
			showGamebox(HandlerDispatcher.appContext, message);
		}
	}

	public static void showGetAwardPage() {
		showWebView(ApiEndpoints.GET_AWARD_URL, null);
	}

	/**
	 * Same as the two-argument overload with no listener.
	 */
	public static SplashAdDialog showHalfAdDialog(Context context) {
		
		return showHalfAdDialog(context, null);
	}

	public static SplashAdDialog showHalfAdDialog(Context context, final ActionListener listener) {
		// The static reference lets hideHalfDialog dismiss it. A second call dismisses the
		// earlier dialog before replacing the reference.
		if(halfAdDialog!=null && halfAdDialog.isShowing()) {
			halfAdDialog.dismiss();
		}
		// Built with false and shown through showAd with ShowDialogCallback, not through show as
		// in showAdDialog.
		halfAdDialog = new SplashAdDialog(context, false, listener);
		halfAdDialog.showAd(new ShowDialogCallback());
		return halfAdDialog;
	}
	/**
	 * Package-visible so code beside this class can reach it; showHalfAdDialog and hideHalfDialog
	 * share it.
	 */
	static SplashAdDialog halfAdDialog = null;

	/**
	 * Launches DialogActivitys with action 10001 only while SplashAdDialog.enabled is true;
	 * appContext must be set.
	 */
	public static void showHalfAdDialog() {
		if(SplashAdDialog.enabled) {
			Intent intent = new Intent(HandlerDispatcher.appContext, DialogActivitys.class);
			intent.putExtra("action",10001);
			HandlerDispatcher.appContext.startActivity(intent);
		}
	}

	/**
	 * The cast relies on appContext being the Activity stored by initAPI; DialogInitTask then runs
	 * on its UI thread.
	 */
	public static void showHalfAdDialogT() {
		if(HandlerDispatcher.appContext != null) {
			((Activity)HandlerDispatcher.appContext).runOnUiThread(new DialogInitTask());
		}
	}

	/**
	 * A null context falls back to appContext. CheckUpdateService gets type 2 here, while
	 * uploadScore uses type 4.
	 */
	public static void showInviteGameDialog(Context context) {
		if(isInitialized()) {
			if(context == null) 
				context = HandlerDispatcher.appContext;
			Intent intent = new Intent(context, CheckUpdateService.class);
			intent.putExtra("type", 2);
			context.startService(intent);
		}
	}

	/**
	 * itemId travels as the "data" parameter; the bundle adds a default page flag and path for the
	 * browser.
	 */
	public static void showItemDetailPage(String itemId, String getWay) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("data", itemId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_default", true);
        bundle.putString("default_page_url", "award/shiwu.html");
		showWebView(ApiEndpoints.ITEM_DETAIL_URL, hashMap, bundle);
	}

	/**
	 * With no url, an installed gamebox is launched unless it is already the top activity, in
	 * which case nothing happens. If it is not installed, cached app 1100 is handled or
	 * MoreGameLoadTask starts. With urls, only url[0] is opened, without the full-screen flag and
	 * under a localized title.
	 */
	public static void showMoreGame(String ... url) {
		if(isInitialized()) {
			Context context = HandlerDispatcher.appContext;
			if (url == null || url.length == 0) {
		        String pkgName = HandlerDispatcher.packageName;
	            
	            if (ApkInstaller.isAppInstalled(context, pkgName)) {
	            	if (!PackageUtils.isTopActivity(context, pkgName)) {
	                    ApkInstaller.launchApp(pkgName, context);
	                }
	            } else {
	    	        AppInfo box = (AppInfo)HandlerDispatcher.appInfoCache.get(1100);
                    if(box != null) {
                    	handleGameboxClick(context, box);
	                    
		            } else {
		            	MoreGameLoadTask task = new MoreGameLoadTask();
		    			task.start();
		            }
	            }
			} else {
				Intent intent = new Intent(context, BrowserActivity.class);
				intent.putExtra("home_page_url", url[0]);
				intent.putExtra("home_page_title", LocalizeHelper.getLocalizedString(context, "lab_more_game"));
				context.startActivity(intent);
			}
		}
	}

	public static void showMyTeam() {
		showWebView(ApiEndpoints.MY_TEAM_URL, null);
	}

	/**
	 * Delegates to the avatar upload page.
	 */
	public static void showPersonalPage() {
		uploadAvatarFromWeb();
	}

	public static void showPlaneActivityDetailPage(int type) {
		if(isInitialized()) {
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("type", String.valueOf(type));
			showWebView(ApiEndpoints.PLANE_ACTIVITY_DETAIL_URL, params);
		}
	}

	public static void showPlaneActivityPage() {
		if(isInitialized()) {
			showWebView(ApiEndpoints.PLANE_ACTIVITY_URL, null);
		}
	}

	public static void showRankPage() {
		if(isInitialized()) {
            String title = LocalizeHelper.getLocalizedString(HandlerDispatcher.appContext, "web_title_rank");
            Bundle bundle = new Bundle();
            bundle.putString("home_page_title", title);
			showWebViewNotFullScreen(ApiEndpoints.RANK_URL, null, bundle);
		}
	}

	public static void showSharePage(int score) {
		if(isInitialized()) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("score", String.valueOf(score));
			showWebView(ApiEndpoints.SHARE_URL, hashMap);
		}
	}

	/**
	 * The code is sent to the page as war_id.
	 */
	public static void showTeamDetail(int code) {
		String url = ApiEndpoints.TEAM_DETAIL_URL;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("war_id", String.valueOf(code));
		showWebView(url, params);
	}

	public static void showWarRankPage(int awardType, String code) {
		String url = ApiEndpoints.WAR_RANK_URL;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(awardType));
		showWebView(url, params, new Bundle[]{null});
	}

	/**
	 * No initialization guard; appContext is passed as is.
	 */
	public static void showWebAd() {
		WebAdDialog dialog = new WebAdDialog(HandlerDispatcher.appContext);
		dialog.show();
	}

	/**
	 * Only the first bundle is used and the page always opens full screen.
	 */
	public static void showWebView(String url, HashMap<String, String> params,
			Bundle ... bundles) {
		Bundle bundle = null;
		if(bundles != null && bundles.length > 0) {
			bundle = bundles[0];
		}
		openBrowserActivity(url, params, bundle, true);
	}
	
	/**
	 * Same argument handling as showWebView, but routes through openPageOnUiThread.
	 */
	public static void showWebViewByDialog(String url, HashMap<String, String> params,
			Bundle ... bundles) {
		Bundle bundle = null;
		if(bundles != null && bundles.length > 0) {
			bundle = bundles[0];
		}
		openPageOnUiThread(url, params, bundle);
	}

	/**
	 * Takes a single bundle and opens without the full-screen flag.
	 */
	public static void showWebViewNotFullScreen(String url, HashMap<String, String> params, Bundle bundle) {
		openBrowserActivity(url, params, bundle, false);
	}

	/**
	 * An empty map adds no parameter extras, the same as passing null.
	 */
	public static void uploadAvatarFromWeb() {
		if(isInitialized()) {
			HashMap<String, String> params = new HashMap<String, String>();
			showWebView(ApiEndpoints.AVATAR_UPLOAD_URL, params);
		}
	}
	
	/**
	 * Submits the score and always reports the outcome through sendCommitResult. With no account
	 * it calls fastLogin synchronously, but session stays null for this submission even if that
	 * login succeeds.
	 */
	public static Result uploadScore(int score, String token, int rankType, int page, String uid,int rankNumber) {

		Result rank = null;

		if(!isInitialized()) {
			return rank;
		} 

		Context context = HandlerDispatcher.appContext;
		RankDataProvider rdp = new RankDataProvider(HandlerDispatcher.appContext);
		
		Session session = null;
		Friend account = AccountAPI.getCurrentAccount();
		if(account==null) {
			fastLogin();
		} else {
			session = account.session;
		}
		
		// token and uid hold the values commitScore passed as gameUserID and keyValue.
		rank = rdp.submitRank(session, token,  score,  uid,  rankType,  page, rankNumber);
		
		int code = STATUS_OTHER;
		String data = "";
		// A null result skips this block, so Unity receives STATUS_OTHER with empty data.
		if(rank != null) {
			if(rank.code > 0) {
				code = STATUS_SUCCESS;
				data = rank.message;
				if(data!=null) {
					try {
						JSONObject jObj = new JSONObject(data);
						// A "msg" array with at least two strings drives a notice: for example,
						// {"msg":["T","B"]} sends title T, msg B, the score and type 4 to
						// CheckUpdateService. Fewer entries send nothing.
						JSONArray jArray = jObj.getJSONArray("msg");
						if(jArray!=null && jArray.length()>=2) {
							String title = jArray.getString(0);
							String msg = jArray.getString(1);
							Bundle bundle = new Bundle();
							bundle.putString("title", title);
							bundle.putString("msg", msg);
							bundle.putInt("score", score);
							bundle.putInt("type", 4);
							Intent intent = new Intent(context, CheckUpdateService.class);
							intent.putExtras(bundle);
							context.startService(intent);
						}
						
					} catch (JSONException e) {
						Logger.error(e);
					}
				}
			} else {
				code = STATUS_OTHER;
				data = "";
				// The account is checked again after the failed submission. Without one, not-login
				// is reported and fastLogin is tried once more; with one, only a missing network
				// changes the code.
				if(AccountAPI.getCurrentAccount()==null) {
					code = STATUS_NOT_LOGIN;
					data = "not login";
					fastLogin();
				} else {
					if(!ApkInstaller.isNetworkAvailable(context)) {
						code = STATUS_NET_ERROR;
						data = "net error";
					}
				}
			}
		}

		sendCommitResult(code, data);

		return rank;
	}

	/**
	 * Opens the same titled rank page as showRankPage.
	 */
	public static void viewScoreDetail() {
		if(isInitialized()) {
            String title = LocalizeHelper.getLocalizedString(HandlerDispatcher.appContext, "web_title_rank");
            Bundle bundle = new Bundle();
            bundle.putString("home_page_title", title);
			showWebViewNotFullScreen(ApiEndpoints.RANK_URL, null, bundle);
		}
	}
}
