/*
 * Runs SingleAPI.fastLogin off the main thread, then sends message 2 so that ContainerHandler
 * hides the spinner that loadPage showed.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class LoginThread extends Thread {
	final WebContainer container;

	LoginThread(WebContainer container) {
		this.container = container;
	}

	public void run() {
		SingleAPI.fastLogin();
		this.container.handler.sendEmptyMessage(2);
	}
}
