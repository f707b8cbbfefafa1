/*
 * On click, calls the static ProtocolMessage.sendCancel() directly on the UI thread, with no
 * arguments and without touching the MainTest reference.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

class StaticCallClickListener implements View.OnClickListener {
    StaticCallClickListener(MainTest test) {
        this.outer = test;
    }


    final MainTest outer;

    @Override
    public void onClick(View v) {
        ProtocolMessage
                .sendCancel();

    }
}
