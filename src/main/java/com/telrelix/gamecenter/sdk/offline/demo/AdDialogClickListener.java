/*
 * Opens the SingleAPI ad dialog on click. The owning MainTest's context is passed as the first
 * argument and null as the second.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class AdDialogClickListener implements android.view.View.OnClickListener {
    AdDialogClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showAdDialog(outer.context, null);
    }

}
