/*
 * Main-thread receiver for InviteGameDialog's background work. Message 0x02 from AnimationStarter
 * builds and starts a fresh confirm-button animation, and 0x01 from AvatarLoader sets the carried
 * bitmap as the avatar. Any other code is ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

class InviteGameHandler extends Handler {
	final InviteGameDialog dialog;
	
	InviteGameHandler(InviteGameDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0x02 : 
				AnimationDrawable buttonAnimation = dialog.createButtonAnimation();
    		dialog.confirmButton.setBackgroundDrawable(dialog.buttonAnimation);
    		buttonAnimation.start();
    		break;
    	case 0x01 : 
    		dialog.avatarView.setImageBitmap((Bitmap)msg.obj);
    		break;
    	default:
    		break;
    }
  }
}
