/*
 * On click, logs the JSON string from SingleAPI.getCurrentAccountJson() at info level under the
 * "debug" tag; the stored MainTest is not read.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.util.Log;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class AccountJsonLogClickListener implements View.OnClickListener {
    AccountJsonLogClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;


    @Override
    public void onClick(View v) {
        Log.i("debug", SingleAPI.getCurrentAccountJson());
    }
}
