/*
 * Worker thread that calls AccountBiz.fastLogin with two null arguments, using the shared
 * HandlerDispatcher.appContext.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;

class BizInitTask extends Thread{
	
	public void run() {
		AccountBiz accountBiz = new AccountBiz(HandlerDispatcher.appContext);
    	accountBiz.fastLogin(null, null);
	}
	
}
