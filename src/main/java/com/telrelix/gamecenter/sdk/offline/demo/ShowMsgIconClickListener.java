/*
 * On click, starts a service through the MainTest context with an intent that sets only the action
 * "showmsg_icon" and the FLAG_ACTIVITY_NEW_TASK flag, and no package.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.content.Intent;
import android.view.View;

class ShowMsgIconClickListener implements View.OnClickListener {
    ShowMsgIconClickListener(MainTest test) {
        this.outer = test;
    }


    final MainTest outer;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("showmsg_icon");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.context.startService(intent);

    }
}
