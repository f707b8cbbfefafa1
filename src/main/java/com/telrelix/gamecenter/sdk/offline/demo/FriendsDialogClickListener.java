/*
 * Shows the SingleAPI friends dialog on click; the call takes no arguments, and neither the view
 * nor MainTest is used.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class FriendsDialogClickListener implements android.view.View.OnClickListener {
    FriendsDialogClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showFriendsDialog();

    }
}
