/*
 * Click handler for the service's floating button: it detaches the view through FloatViewManager,
 * then starts AlertMsgDialogActivity with the service's current jsonData. Starting an activity
 * from a service context needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.Intent;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.FloatViewManager;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;

class MessageServiceClickListener implements View.OnClickListener {
	final MessageService service;

	MessageServiceClickListener(MessageService messageService) {
		this.service = messageService;
	}

	@Override
	public void onClick(View v) {
		FloatViewManager.getInstance(service.getApplication()).detachView();
		Intent intent = new Intent(service.getBaseContext(),
				AlertMsgDialogActivity.class);
		intent.putExtra("jsonData", service.jsonData);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}
