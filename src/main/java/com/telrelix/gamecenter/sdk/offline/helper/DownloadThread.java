/*
 * Runs DownloadManager.download for one ChannelInfo off the caller's thread and saves into
 * StoragePaths.appDir. The callback is fetched from the notifier inside run, so getDownloadTask
 * executes on this new thread.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import com.telrelix.gamecenter.sdk.offline.download.DownloadManager;
import com.telrelix.gamecenter.sdk.offline.model.ChannelInfo;

class DownloadThread
  extends Thread
{
  final DownloadNotifier notifier;
  private final DownloadManager downloadManager;
  private final ChannelInfo channelInfo;
  
  DownloadThread(DownloadNotifier notifier, DownloadManager downloadManager, ChannelInfo channelInfo)
  {
    this.notifier = notifier;
    this.downloadManager = downloadManager;
    this.channelInfo = channelInfo;
  }
  
  @Override
  public void run()
  {
    this.downloadManager.download(this.channelInfo.url, StoragePaths.appDir, this.notifier.getDownloadTask(this.channelInfo));
  }
}
