/*
 * Main-thread handler for BaseDialog that shows a bitmap carried in a 0x03 message as the
 * background image; it ignores any other message code.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BaseDialogHandler extends Handler {
	final BaseDialog dialog;
	
	BaseDialogHandler(BaseDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {   	
    	case 0x03 :
    		dialog.backgroundView.setImageBitmap((Bitmap)msg.obj);
    		break;
    	default:
    		break;
    }
  }
}
