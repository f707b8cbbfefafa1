/*
 * Runnable that builds a BrowserDialog from the stored context and intent and shows it when run,
 * so the caller chooses which thread it runs on.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;
import android.content.Intent;

import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;

class OpenBrowserTask implements Runnable{
	
	private final Context context;
	private final Intent intent;
	
	OpenBrowserTask(Context context, Intent intent){
		this.context = context;
		this.intent = intent;
	}

	public void run() {
		BrowserDialog dialog = new BrowserDialog(context, intent);
		dialog.show();
	}
}
