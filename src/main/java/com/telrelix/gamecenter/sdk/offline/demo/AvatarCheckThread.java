/*
 * A background thread asks AccountAPI for the given account's avatar and reports the outcome to
 * the MainTest handler, which it reaches through the click listener, so the result is handled on
 * the handler's thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

class AvatarCheckThread extends Thread {
    AvatarCheckThread(AvatarCheckClickListener outer,
                      Friend account) {
        this.outer = outer;
        this.account = account;

    }

    private final Friend account;
    final AvatarCheckClickListener outer;

    @Override
    public void run() {
        // what 3: avatar loaded, what 4: no avatar
        if (AccountAPI.getAvatar(outer.outer.context, account.avatar, account.sysAvatar) != null) {
            Message msg = new Message();
            msg.obj = account;
            msg.what = 3;
            outer.outer.handler.sendMessage(msg);
        } else {
            // The no-avatar message carries no object, so msg.obj stays null.
            Message msg = new Message();
            msg.what = 4;
            outer.outer.handler.sendMessage(msg);
        }
    }
}
