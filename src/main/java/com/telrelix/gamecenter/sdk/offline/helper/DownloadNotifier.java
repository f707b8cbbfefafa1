/*
 * Starts APK downloads and shows their status-bar notifications. startDownload picks one of four
 * outcomes: open a store link, install an APK already on disk, report a download that is already
 * running, or launch a DownloadThread that fetches the file through DownloadManager with the
 * callback from getDownloadTask. Notifications are keyed by the caller's id. A start notice comes
 * first, then repeated progress updates that reuse one cached Notification per id, then a finish
 * notice that drops the cache entry and offers an install through NotificationActivity. One
 * instance is shared across the process.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.download.DownloadCallback;
import com.telrelix.gamecenter.sdk.offline.download.DownloadManager;
import com.telrelix.gamecenter.sdk.offline.model.ChannelInfo;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public class DownloadNotifier
{
  /**
   * Process-wide singleton, created lazily by getInstance.
   */
  private static DownloadNotifier instance;
  Context context = null;
  /**
   * Callbacks keyed by ChannelInfo.content, which getDownloadTask checks before it makes a new
   * listener.
   */
  HashMap tasks = new HashMap();
  /**
   * Progress notifications keyed by notification id, so repeated updates change one object instead
   * of building a new one each time.
   */
  private SparseArray notifications = new SparseArray();
  private NotificationManager notificationManager;
  /**
   * Percentage pattern: 0.1234 formats as "12.34%" and 0.5 as "50.0%".
   */
  DecimalFormat percentFormat;
  
  private DownloadNotifier(Context context)
  {
    this.notificationManager = ((NotificationManager)context.getSystemService("notification"));
    this.context = context;
    this.percentFormat = new DecimalFormat("0.0#%");
  }
  
  public static DownloadNotifier getInstance(Context context)
  {
    // Only the context from the first call is kept; later calls return the same instance and
    // ignore their argument.
    if (instance == null) {
      instance = new DownloadNotifier(context);
    }
    return instance;
  }
  
  private void showStartNotification(int id)
  {
    String title = LocalizeHelper.getLocalizedString(this.context, "lab_download_notic_tittle");
    Notification notification = new Notification(android.R.drawable.stat_sys_download, "开始下载 0%", System.currentTimeMillis());
    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
    notification.tickerText = (title + "下载开始");
    Intent intent = new Intent();
    // setLatestEventInfo needs a PendingIntent, and this one wraps an empty Intent.
    PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    notification.setLatestEventInfo(this.context, title + "下载开始", "当前进度 0%", contentIntent);
    this.notificationManager.notify(id, notification);
  }
  
  final void updateProgressNotification(int id, String progress)
  {
    Notification notification = (Notification)this.notifications.get(id);
    String title = LocalizeHelper.getLocalizedString(this.context, "lab_download_notic_tittle");
    // The first update for an id builds and caches the notification; later updates only replace
    // its text and keep the stored contentIntent.
    if (notification == null)
    {
      notification = new Notification(android.R.drawable.stat_sys_download, "下载", System.currentTimeMillis());
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      notification.tickerText = (title + "正在下载");
      Intent intent = new Intent();
      PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      notification.setLatestEventInfo(this.context, title + "正在下载", "当前进度 : " + progress, contentIntent);
      this.notifications.put(id, notification);
    }
    else
    {
      notification.setLatestEventInfo(this.context, title + "正在下载", "当前进度 : " + progress, notification.contentIntent);
    }
    this.notificationManager.notify(id, notification);
  }
  
  final void showFinishNotification(int id, String packageName, String path)
  {
    // Dropping the cached progress notification means a later download that reuses this id starts
    // from a fresh object.
    this.notifications.remove(id);
    String title = LocalizeHelper.getLocalizedString(this.context, "lab_download_notic_tittle");
    Notification notification = new Notification(android.R.drawable.stat_sys_download_done, title + "下载结束", System.currentTimeMillis());
    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
    notification.tickerText = (title + "下载结束");
    Intent intent = new Intent(this.context, NotificationActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("action", "install");
    bundle.putString("path", path);
    bundle.putString("package", packageName);
    bundle.putInt("id", id);
    intent.putExtras(bundle);
    // Using the id as the request code keeps each download's PendingIntent distinct; with
    // FLAG_UPDATE_CURRENT, a shared request code would overwrite the earlier install extras.
    PendingIntent contentIntent = PendingIntent.getActivity(this.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    notification.setLatestEventInfo(this.context, title + "下载结束", "是否立即安装", contentIntent);
    this.notificationManager.notify(id, notification);
  }
  
  // Static access to the private start notification
  static void showStartNotification(DownloadNotifier notifier, int id)
  {
    notifier.showStartNotification(id);
  }
  
  /**
   * Returns the callback stored for channelInfo.content, or a new ApkDownloadListener bound to
   * this notifier when none is stored.
   */
  final DownloadCallback getDownloadTask(ChannelInfo channelInfo)
  {
    if (!this.tasks.containsKey(channelInfo.content)) {
      return new ApkDownloadListener(this, channelInfo);
    }
    return (DownloadCallback)this.tasks.get(channelInfo.content);
  }
  
  /**
   * Return codes: 2 means a store link was opened, 3 means an APK already in StoragePaths.appDir
   * was installed, 4 means a download of this url is already running, and 1 means a new
   * DownloadThread was launched.
   */
  public int startDownload(ChannelInfo channelInfo)
  {
    int result = 1;
    if ((channelInfo.type == 1) && (PackageUtils.isMarketUrl(channelInfo.imageUrl)) && (PackageUtils.isPlayStoreInstalled()))
    {
      PackageUtils.openInMarket(this.context, channelInfo.imageUrl);
      result = 2;
    }
    else
    {
      try
      {
        // An already downloaded, valid APK is installed directly
        File apkFile = new File(StoragePaths.appDir, FileUtil.getFileName(channelInfo.url));
        // A versionCode above 0 is the validity test. An unparsable archive yields null package
        // info, the dereference throws into the catch, and the code falls through to downloading.
        if ((apkFile.exists()) && (this.context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0).versionCode > 0))
        {
          ApkInstaller.installApk(this.context, apkFile);
          return 3;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      DownloadManager downloadManager = DownloadManager.getInstance(this.context);
      // Checking isDownloading first stops a second thread from starting for the same url.
      if (downloadManager.isDownloading(channelInfo.url)) {
        result = 4;
      } else {
        new DownloadThread(this, downloadManager, channelInfo).start();
      }
    }
    return result;
  }
}
