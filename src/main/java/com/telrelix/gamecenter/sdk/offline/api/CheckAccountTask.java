/*
 * For a signed-in account, this worker thread fetches an app payload with the session token, loads
 * its screenshot or icon image, and shows an EnergyDialog once the image loads. Outcomes reach the
 * UiCallback: onStart when the image fails to load, onFinish when no payload comes back. Nothing
 * is reported when there is no current account.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.graphics.Bitmap;
import android.os.Looper;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.net.EnergyTaskRequest;
import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;
import com.telrelix.gamecenter.sdk.offline.model.AppPayload;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.ui.callback.UiCallback;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.EnergyDialog;

class CheckAccountTask extends Thread{
	
	private final UiCallback listener;
	
	CheckAccountTask(UiCallback callback){
		this.listener = callback;
	}

	public void run() {
		AppPayload appPayload;
		String imageUrl;
		Friend user = AccountAPI.getCurrentAccount(); 
		if(user != null){ 
			EnergyTaskRequest gameDataProvider = new EnergyTaskRequest(HandlerDispatcher.appContext);
			appPayload = gameDataProvider.fetchUserInfo(user.session.token);
			if(appPayload != null){
				// screenShotUrls is used when it is neither null nor empty; otherwise iconUrl is
				// used.
				if(appPayload.appInfo.screenShotUrls != null && !"".equals(appPayload.appInfo.screenShotUrls))
					imageUrl = appPayload.appInfo.screenShotUrls;
				else
					imageUrl = appPayload.appInfo.iconUrl;
				// The bitmap only decides whether the dialog is shown; it is never passed to
				// EnergyDialog.
				Bitmap bitmap = new ImageLoader(HandlerDispatcher.appContext).loadAppIcon(imageUrl);
				if (bitmap != null){
					// the dialog is shown from this worker thread, so it needs its own looper
					Looper.prepare();
					EnergyDialog energy = new EnergyDialog(HandlerDispatcher.appContext, appPayload, listener);
					energy.show();
					// Looper.loop blocks this thread until the looper quits, so run does not
					// return while the dialog's looper is running.
					Looper.loop();
				}
				else{
					if (listener != null){
						listener.onStart();
					}
				}
			}
			else{
				if (listener != null)
					listener.onFinish();
			}
		} 
	}
}
