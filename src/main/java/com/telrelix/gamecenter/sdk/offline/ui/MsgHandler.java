/*
 * Runs on the activity's thread. For message 1 from InviteImageThread it shows an InviteGameDialog
 * built from the activity's chat message and close-game flag; other message codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.ui.invite.InviteGameDialog;

class MsgHandler extends Handler {

    final AlertMsgDialogActivity activity;

    MsgHandler(AlertMsgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:

                InviteGameDialog dialog = new InviteGameDialog(activity.context, activity.chatMessage, activity.closeCurrentGame);
                // Dismissing the dialog finishes the activity.
                dialog.setOnDismissListener(new DismissListener(this));
                dialog.show();

                break;

            default:
                break;
        }
    }
}
