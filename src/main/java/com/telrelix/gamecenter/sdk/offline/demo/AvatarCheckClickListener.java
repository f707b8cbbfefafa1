/*
 * On click, reads the current account from AccountAPI and hands it to a new AvatarCheckThread, so
 * the avatar lookup runs off the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

class AvatarCheckClickListener implements android.view.View.OnClickListener {
    AvatarCheckClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        Friend account = AccountAPI.getCurrentAccount();
        // With no current account the click does nothing and no thread is started.
        if (account == null) {
            return;
        }
        new AvatarCheckThread(this, account).start();

    }
}
