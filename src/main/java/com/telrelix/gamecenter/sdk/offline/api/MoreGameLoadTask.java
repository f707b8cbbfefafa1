package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.net.AppInfoRequest;

/**
 * Background thread that requests the app info for id 1100, caches it under that id in
 * HandlerDispatcher.appInfoCache, and then hands it to the game-box click handling.
 */
class MoreGameLoadTask extends Thread{
	
	public void run() {
		AppInfoRequest request = new AppInfoRequest(HandlerDispatcher.appContext);
    	AppInfo appInfo = request.getAppInfo(1100);
    	if (appInfo != null){
    		// The cache key must match the requested id; a null reply leaves the cache unchanged
    		// and opens nothing.
    		HandlerDispatcher.appInfoCache.put(1100, appInfo);
    		SingleAPI.handleGameboxClick(HandlerDispatcher.appContext, appInfo);
    	}
	}
}
