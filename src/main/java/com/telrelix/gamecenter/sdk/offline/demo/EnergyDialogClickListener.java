/*
 * Opens the SingleAPI energy dialog on click and gives it a fresh EnergyDialogCallback that keeps
 * a reference back to this listener.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class EnergyDialogClickListener implements android.view.View.OnClickListener {
    EnergyDialogClickListener(MainTest test) {
        this.outer = test;
    }


    final MainTest outer;

    @Override
    public void onClick(View v) {
        SingleAPI.showEnergyDialog(new EnergyDialogCallback(this));

    }
}
