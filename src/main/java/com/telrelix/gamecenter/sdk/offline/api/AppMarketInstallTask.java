/*
 * Background thread that fetches app info for id 1100 and stores it in
 * HandlerDispatcher.gameboxInfo. It then either opens that info's googleUrl in the store app or
 * downloads the APK from downUrl. Either branch then reports the first reward id, if there is one,
 * through ProtocolMessage.sendIndex.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;
import com.telrelix.gamecenter.sdk.offline.net.AppInfoRequest;

class AppMarketInstallTask extends Thread {
    private final Context appContext;
    private final int[] rewardIds;

    AppMarketInstallTask(Context context, int[] rewardIds) {
        this.appContext = context;
        this.rewardIds = rewardIds;
    }

    public void run() {
    	// This is a network lookup, so it runs on this worker thread. A null result ends run with
    	// nothing stored, opened or reported.
    	AppInfo gamebox = new AppInfoRequest(appContext).getAppInfo(1100);
        if(gamebox != null) {
        	HandlerDispatcher.gameboxInfo = gamebox;
            // The store path needs the com.android.vending package to be installed and googleUrl
            // to be non-empty. If either is missing, the APK download path is taken.
            if(SdkHelper.isPackageInstalled(this.appContext, "com.android.vending") && SdkHelper.isNotEmpty(HandlerDispatcher.gameboxInfo.googleUrl)) {
            	SdkHelper.openInStore(this.appContext, HandlerDispatcher.gameboxInfo.googleUrl);
                // Only index 0 is reported, and a null or empty array reports nothing.
                if(this.rewardIds != null && this.rewardIds.length > 0) {
                	ProtocolMessage.sendIndex(this.rewardIds[0]);
                }
            } else {
                ApkInstaller.downloadApk(this.appContext, gamebox.downUrl);
                if(this.rewardIds != null && this.rewardIds.length > 0) {
                	ProtocolMessage.sendIndex(this.rewardIds[0]);
                }
            }
        }
    }
}
