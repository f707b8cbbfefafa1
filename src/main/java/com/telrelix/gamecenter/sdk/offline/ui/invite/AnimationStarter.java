/*
 * Runnable that sends message 0x02 to the dialog's handler, which InviteGameHandler turns into the
 * confirm-button animation.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

class AnimationStarter implements Runnable {
  final InviteGameDialog dialog;

  AnimationStarter(InviteGameDialog invite) {
    this.dialog = invite;
  }

  @Override
  public void run() {  
    this.dialog.handler.sendEmptyMessage(0x02);
  }
}
