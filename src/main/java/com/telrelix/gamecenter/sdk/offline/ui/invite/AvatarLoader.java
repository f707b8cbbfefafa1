/*
 * Background thread that fetches the avatar bitmap for the invite through AccountAPI and passes it
 * to the dialog's handler as message 0x01, so InviteGameHandler sets it on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.graphics.Bitmap;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;

class AvatarLoader extends Thread {
  final InviteGameDialog dialog;

  AvatarLoader(InviteGameDialog invite) {
    this.dialog = invite;
  }

  @Override
  public void run() {
    Bitmap avatarBitmap = AccountAPI.getAvatar(this.dialog.context, this.dialog.inviteInfo.avatar, this.dialog.inviteInfo.sysAvatar);
    // On a null bitmap no message is sent, and the placeholder avatar set in bindData stays.
    if(avatarBitmap != null)
    {
    	Message msg = new Message();
    	msg.what = 0x01; 
    	msg.obj = avatarBitmap;
      this.dialog.handler.sendMessage(msg);
    }
  }
}
