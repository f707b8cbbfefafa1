/*
 * Finishes the message activity when the invite dialog is dismissed, reaching it through the
 * handler's activity field.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final MsgHandler handler;

    DismissListener(MsgHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.activity.finish();
    }
}
