/*
 * Starts a new NicknameUpdateThread on each click, so reading the input and calling the server run
 * off the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final NicknameDialog dialog;

	SaveClickListener(NicknameDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		Thread t = new NicknameUpdateThread(this);
		t.start();
	}
}
