/*
 * Dismiss listener that dismisses the dialog and finishes the DialogActivitys instance it was
 * built with, so the invisible host closes along with its dialog.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final DialogActivitys activity;
	
	DialogDismissListener(DialogActivitys activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
