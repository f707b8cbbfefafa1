/*
 * Click handler for the floating message view: it removes the view, then opens
 * AlertMsgDialogActivity with the activity's jsonData. The new-task flag lets the dialog start as
 * a task of its own.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.Intent;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.FloatViewManager;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;

class MessageActivityClickListener implements View.OnClickListener {
	final MessageActivity activity;

	MessageActivityClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FloatViewManager.getInstance(activity.getApplication()).detachView();
		Intent intent = new Intent(activity.getBaseContext(),
				AlertMsgDialogActivity.class);
		intent.putExtra("jsonData", activity.jsonData);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
