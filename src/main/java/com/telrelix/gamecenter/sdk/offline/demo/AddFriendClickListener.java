/*
 * Asks SingleAPI to show the add-friend page when clicked; the call takes no arguments and the
 * clicked view is ignored.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class AddFriendClickListener implements View.OnClickListener {
    AddFriendClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showAddFriendPage();

    }
}
