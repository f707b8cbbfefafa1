/*
 * Worker thread that runs AccountBiz.quickRegister off the calling thread, built on the shared
 * HandlerDispatcher.appContext.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;

class BizRefreshTask extends Thread{
	
	public void run() {
		AccountBiz accountBiz = new AccountBiz(HandlerDispatcher.appContext);
    	accountBiz.quickRegister();
	}
}
