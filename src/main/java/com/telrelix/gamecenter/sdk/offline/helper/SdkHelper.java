/*
 * Builds request URLs that carry app, locale, channel, version and session parameters. It also
 * reads app metadata through PackageManager and PaymentJoy, and unpacks bundled web pages from
 * assets into the storage directory given by PackageFiles. buildUrl chains appendParam calls. When
 * no account is active, it uses the last login's token and starts a background fast login.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.biz.WebPageStore;
import com.telrelix.gamecenter.sdk.offline.config.AppConfig;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class SdkHelper
{
  private static final HashMap cache = new HashMap();
  
  /**
   * Adds "&" unless the url already ends with "?" or "&": "a?" gives "a?appid=5", and "a?x=1"
   * gives "a?x=1&appid=5".
   */
  private static String appendParam(String url, String name, String value)
  {
    String base = url;
    if (!url.endsWith("&"))
    {
      if (!url.endsWith("?")) {
        base = url + "&";
      }
    }
    return base + name + "=" + value;
  }
  
  public static String buildUrl(String url)
  {
    String result = url;
    if (!url.contains("?")) {
      result = url + "?";
    }
    result = appendParam(result, "appid", String.valueOf(HandlerDispatcher.appId));
    result = appendParam(result, "api", String.valueOf(AppConfig.API_VERSION));
    result = appendParam(result, "language", Locale.getDefault().getLanguage());
    result = appendParam(result, "country", Locale.getDefault().getCountry());
    // The partly built url is passed only for readChannelId's log messages.
    result = appendParam(result, "channel_id", readChannelId(HandlerDispatcher.appContext, result));
    result = appendParam(result, "version", getVersionName(HandlerDispatcher.appContext));
    result = appendParam(result, "versionCode", String.valueOf(getVersionCode(HandlerDispatcher.appContext)));
    Friend account = AccountAPI.getCurrentAccount();
    String token;
    if (account != null)
    {
      token = account.session.token;
    }
    else
    {
      // No active account: fall back to the last login and log in again in the background
      token = AccountAPI.getLastLoginRecord(HandlerDispatcher.appContext) == null ? "" : AccountAPI.getLastLoginRecord(HandlerDispatcher.appContext).session.token;
      // A fast login starts on each call made without a current account; the token used is the
      // last login's, or empty when there is none.
      new FastLoginThread().start();
    }
    return appendParam(result, "token", token);
  }
  
  public static String getAppId(Context context)
  {
    String appId = null;
    try
    {
      Logger.log("debug", "start get app id ");
      // Returns null when PaymentJoy throws, and the failure is only logged.
      appId = PaymentJoy.getgameid(context);
      Logger.log("debug", "appId is :" + appId + " -- ");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger.logError("debug", "getAppId" + e.toString());
    }
    return appId;
  }
  
  public static String getChannelId(Context context)
  {
    // "unknown" appears only in the log messages; the result is PaymentJoy's channel id, or null.
    return readChannelId(context, "unknown");
  }
  
  public static final int getVersionCode(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    int versionCode;
    try
    {
      // A value of -1 signals that the package info could not be read.
      versionCode = packageManager.getPackageInfo(context.getPackageName(), 1).versionCode;
    }
    catch (Exception e)
    {
      Logger.logException(e);
      versionCode = -1;
    }
    return versionCode;
  }
  
  public static final String getVersionName(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    String versionName;
    try
    {
      versionName = packageManager.getPackageInfo(context.getPackageName(), 1).versionName;
    }
    catch (Exception e)
    {
      Logger.logException(e);
      versionName = "";
    }
    return versionName;
  }
  
  public static boolean isGooglePlayInstalled(Context context)
  {
    return ApkInstaller.isInstalled(context, "com.android.vending");
  }
  
  public static boolean isNotEmpty(String text)
  {
    // Only null and "" count as empty; whitespace such as " " does not.
    return (text != null) && (!"".equals(text));
  }
  
  /**
   * True when getPackageInfo finds the package; a missing package, any other exception and any
   * Error all give false.
   */
  public static boolean isPackageInstalled(Context context, String packageName)
  {
    boolean installed = true;
    try
    {
      if (context.getPackageManager().getPackageInfo(packageName, 1) != null) {
        return installed;
      }
      return false;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (Exception|Error e)
    {
      return false;
    }
  }
  
  public static void loadPackedPage(Context context, WebView webView, String assetPath, String pagePath, boolean forceUnpack)
  {
    String fullPath = PackageFiles.getStorageDir(context) + pagePath;
    File pageFile = new File(fullPath);
    try
    {
      Md5Util.md5File(pageFile);
    }
    catch (IOException e)
    {
      Logger.logException(e);
    }
    // Unpacks when the page file is missing or forceUnpack is set; the stored web page record is
    // cleared before the assets are extracted over the storage directory.
    if ((!pageFile.exists()) || (forceUnpack))
    {
      new WebPageStore().clearWebPage(context);
      FileUtil.unzipAsset(context, assetPath, PackageFiles.getStorageDir(context));
      Logger.log("debug", "unpkg " + assetPath);
    }
    webView.loadUrl("file:///" + fullPath);
  }
  
  public static void openInStore(Context context, String url)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    intent.setPackage("com.android.vending");
    PendingIntent.getActivity(context, 0, intent, 0);
    // Exceptions from startActivity reach the caller, since nothing is caught here.
    context.startActivity(intent);
  }
  
  public static String readChannelId(Context context, String url)
  {
    String channelId = null;
    try
    {
      Logger.log("debug", "start get channel id " + url);
      // A failure leaves channelId null; the url argument only feeds the log lines.
      channelId = PaymentJoy.getcid(context);
      Logger.log("debug", "channelId is :" + channelId + " -- " + url);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger.logError("debug", "getchannelId url:" + url + e.toString());
    }
    return channelId;
  }
  
  public static String unpackAndGetUrl(Context context, String assetPath, String pagePath, boolean forceUnpack)
  {
    String fullPath = PackageFiles.getStorageDir(context) + pagePath;
    if ((!new File(fullPath).exists()) || (forceUnpack))
    {
      new WebPageStore().clearWebPage(context);
      FileUtil.unzipAsset(context, assetPath, PackageFiles.getStorageDir(context));
    }
    return "file://" + fullPath;
  }
}
