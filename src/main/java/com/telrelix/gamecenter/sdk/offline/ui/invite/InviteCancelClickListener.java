/*
 * Cancel-button action that only dismisses the dialog; the dialog's dismiss also clears its
 * pending handler work.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.view.View;

class InviteCancelClickListener implements View.OnClickListener {
  final InviteGameDialog dialog;

  InviteCancelClickListener(InviteGameDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
