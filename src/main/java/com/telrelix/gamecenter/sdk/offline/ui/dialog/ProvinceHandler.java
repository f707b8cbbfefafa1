/*
 * Receives the province update result for ProvinceDialog. On success it shows a toast and opens
 * UploadScoreDialog with the dialog's stored values; on failure it only shows a toast. Both
 * outcomes unregister the dialog's handler from HandlerDispatcher.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;

class ProvinceHandler extends Handler {

	final ProvinceDialog dialog;
	ProvinceHandler(ProvinceDialog dialog) {
		this.dialog = dialog;
	}

	@Override  
	  public void handleMessage(Message msg) {
	    // Any other message code is ignored and leaves the handler registered.
	    switch(msg.what){
	    // province update succeeded
	    case 1208:
	    	dialog.showToast(dialog.updateSuccessLabel);
	    	UploadScoreDialog uploadDialog = new UploadScoreDialog(dialog.context, dialog.score, dialog.token,
	        		dialog.gameId, dialog.areaId, dialog.sessionId, dialog.channel);
	    	uploadDialog.show();
	    	HandlerDispatcher.getInstance(dialog.context).unregisterHandler(dialog.handler);
	    	break;
	    // province update failed
	    case 1209:
	    	dialog.showToast(dialog.updateFailedLabel);
	    	HandlerDispatcher.getInstance(dialog.context).unregisterHandler(dialog.handler);
	    	break;
	    }
	  }
}
