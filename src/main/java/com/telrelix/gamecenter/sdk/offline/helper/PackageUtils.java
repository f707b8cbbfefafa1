/*
 * Static checks and actions for packages, the foreground task and the Play Store, plus an MD5 hex
 * helper. isTopActivity and isLauncherForeground both read the top activity of the most recent
 * running task. DownloadNotifier's store route relies on isMarketUrl, isPlayStoreInstalled and
 * openInMarket.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;

import java.security.MessageDigest;
import java.util.List;

public class PackageUtils
{
  /**
   * Returns 32 lowercase hex digits, or an empty string when MD5 is unavailable.
   */
  public static String md5Hex(String text)
  {
    int i = 0;
    MessageDigest digest;
    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
    // Each char is truncated to its low byte before hashing
    char[] chars = text.toCharArray();
    byte[] bytes = new byte[chars.length];
    for (int j = 0; j < chars.length; j++) {
      bytes[j] = ((byte)chars[j]);
    }
    byte[] hash = digest.digest(bytes);
    StringBuffer buffer = new StringBuffer();
    for (; i < hash.length; i++)
    {
      int value = hash[i] & 0xFF;
      // Pads single-digit bytes, so 0x0a becomes "0a" and not "a", which keeps every byte at two
      // characters.
      if (value < 16) {
        buffer.append("0");
      }
      buffer.append(Integer.toHexString(value));
    }
    return buffer.toString();
  }
  
  public static boolean isAppForeground(Context context)
  {
    return isTopActivity(context, context.getPackageName());
  }
  
  public static boolean isLauncherForeground(Context context)
  {
    boolean found = false;
    PackageManager packageManager = context.getPackageManager();
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.HOME");
    intent.addCategory("android.intent.category.DEFAULT");
    // Several home apps may be installed; the result is true if the top package belongs to any of
    // them.
    List<ResolveInfo> homeActivities = packageManager.queryIntentActivities(intent, 0);
    ComponentName topActivity = ((ActivityManager)context.getSystemService("activity")).getRunningTasks(1).get(0).topActivity;
    for (int i = 0; i < homeActivities.size(); i++)
    {
      ActivityInfo activityInfo = homeActivities.get(i).activityInfo;
      if (topActivity.getPackageName().equals(activityInfo.applicationInfo.packageName))
      {
        found = true;
        break;
      }
    }
    return found;
  }
  
  public static boolean isMarketUrl(String url)
  {
    return (!TextUtils.isEmpty(url)) && ((url.trim().startsWith("market://")) || (url.trim().startsWith("https://")));
  }
  
  public static boolean isPlayStoreInstalled()
  {
    boolean installed = true;
    // Reads HandlerDispatcher.appContext, so that context must be set before this is called.
    PackageManager packageManager = HandlerDispatcher.appContext.getPackageManager();
    try
    {
      // An absent package makes getPackageInfo throw NameNotFoundException, which lands in the
      // catch and yields false.
      if (packageManager.getPackageInfo("com.android.vending", 1) != null) {
        return installed;
      }
    }
    catch (Exception e) {}
    return false;
  }
  
  public static boolean isSdcardMounted(Context context)
  {
    // The context argument is not consulted; only the external storage state decides the result.
    return "mounted".equals(Environment.getExternalStorageState());
  }
  
  public static boolean isTopActivity(Context context, String packageName)
  {
    context.getPackageManager();
    // Compares against the top activity of the single most recent task returned.
    return ((ActivityManager)context.getSystemService("activity")).getRunningTasks(1).get(0).topActivity.getPackageName().equals(packageName);
  }
  
  public static boolean openInMarket(Context context, String url)
  {
    boolean opened;
    try
    {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      intent.setPackage("com.android.vending");
      // The new-task flag lets a non-Activity context start the store activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      opened = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure to start the activity, such as no app to handle the link, is reported as false
      // instead of being thrown.
      opened = false;
    }
    return opened;
  }
}
