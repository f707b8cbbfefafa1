/*
 * Toggles WebContainer's progress bar from messages. 1 shows the spinner and 2 hides it. loadPage
 * sends 1 before starting a login, and LoginThread sends 2 when the login finishes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContainerHandler extends Handler {
	final WebContainer container;

	ContainerHandler(WebContainer container) {
		this.container = container;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.container.progressBar.setVisibility(View.VISIBLE);
			break;
		case 2:
			this.container.progressBar.setVisibility(View.GONE);
			break;
		}
	}
};
