/*
 * On click, starts a service through the MainTest context, using an intent with the action
 * "message_service" and the package "com.telrelix.user".
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.content.Intent;
import android.view.View;

class MessageServiceClickListener implements View.OnClickListener {
    MessageServiceClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Setting the package limits resolution to services in that one package.
        intent.setPackage("com.telrelix.user");
        intent.setAction("message_service");
        outer.context.startService(intent);
    }

}
