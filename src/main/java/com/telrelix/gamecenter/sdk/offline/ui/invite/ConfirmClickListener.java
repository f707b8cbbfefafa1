/*
 * Confirm-button action that acts on the invite's appId and then dismisses the dialog. It looks up
 * the app in HandlerDispatcher.appInfoCache. If the app is installed, it launches it, adding
 * protocol extras when the invited game is not the current one, and reports event 13 through
 * ProtocolMessage. If the app is known but not installed, it opens a store page when the
 * conditions allow, otherwise it starts a direct APK download, and it reports which route it took.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.BundleFactory;
import com.telrelix.gamecenter.sdk.offline.helper.PackageUtils;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

class ConfirmClickListener implements View.OnClickListener {
  final InviteGameDialog dialog;

  ConfirmClickListener(InviteGameDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // An appId of 0 or less, or no entry in appInfoCache, only dismisses.
    int appid = dialog.inviteInfo.appId;
    if(appid > 0)
    {
      AppInfo appInfo = (AppInfo) HandlerDispatcher.appInfoCache.get(appid);
      if((appInfo != null) && ApkInstaller.isInstalled(dialog.context, appInfo.pkgName))
      {
        // Read only by the branch for a different game, where it decides whether a session token
        // goes into the bundle.
        Friend currentUser = AccountAPI.getCurrentAccount();
        // The invited game matches appId. If the app is in the foreground the tap only closes
        // the dialog; otherwise the game is launched plainly.
        if(dialog.inviteInfo.appId == HandlerDispatcher.appId)
        {
          if(PackageUtils.isAppForeground(dialog.context))
          {
        	//已经在游戏里面, 此按钮无效
            dialog.dismiss();
            return;
          }
          else{
          //已经下载, 但没有启动游戏, 则启动
          ApkInstaller.launchApp(appInfo.pkgName, dialog.context);
          }
        }
        else{
          // Only a current account that has a session adds its token. In the other two cases the
          // token is null, and the bundle still carries friendId and uid from inviteInfo.
          if((currentUser != null) && (currentUser.session != null))
          {
            ApkInstaller.launchAppWithExtras(appInfo.pkgName, dialog.context, BundleFactory.buildProtocolBundle(currentUser.session.token, dialog.inviteInfo.friendId, dialog.inviteInfo.uid));
          }
          else if(currentUser != null)
          {
            ApkInstaller.launchAppWithExtras(appInfo.pkgName, dialog.context, BundleFactory.buildProtocolBundle(null, dialog.inviteInfo.friendId, dialog.inviteInfo.uid));
          }
          else
          {
            ApkInstaller.launchAppWithExtras(appInfo.pkgName, dialog.context, BundleFactory.buildProtocolBundle(null, dialog.inviteInfo.friendId, dialog.inviteInfo.uid));
          }
        }
        // Sent after either launch; the foreground case returns early above and skips it.
        ProtocolMessage.sendPair(appInfo.appId, 13);
      }
      else if(appInfo != null)
      {
        boolean intentStartOk = false;
        // The store route needs downType 2, the store app package installed and a non-null,
        // non-empty googleUrl. If any condition fails, the code falls back to a direct download.
        if((appInfo.downType == 2) && dialog.isPackageInstalled(dialog.context, "com.android.vending") && (appInfo.googleUrl != null) && (!"".equals(appInfo.googleUrl)))
        {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.googleUrl));
          intent.setPackage("com.android.vending");
          PendingIntent.getActivity(dialog.context, 0, intent, 0);
          dialog.context.startActivity(intent);
          intentStartOk = true;
        }
        // download mode: 2 = Google Play, 1 = direct download
        ProtocolMessage.sendExtra(appInfo.appId, 13, intentStartOk ? 2 : 1);
        // The direct download runs only when no store intent was started, and only after the
        // report above.
        if(!intentStartOk)
        {
          ApkInstaller.downloadApk(dialog.context, appInfo.downUrl);
        }
      }
    }
    // Reached on every path except the foreground early return, which dismisses the dialog itself.
    dialog.dismiss();
  }
}
