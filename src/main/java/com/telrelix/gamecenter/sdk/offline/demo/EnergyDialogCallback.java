/*
 * UiCallback handed to SingleAPI.showEnergyDialog. Each of its four methods only writes a fixed
 * info line under the "debug" tag, and onStartWithUrl also appends the url it receives.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.ui.callback.UiCallback;

class EnergyDialogCallback implements UiCallback {
    EnergyDialogCallback(EnergyDialogClickListener outer) {
        this.outer = outer;
    }

    final EnergyDialogClickListener outer;

    @Override
    public void onError() {
        Log.i("debug", "onTaskFailed");

    }

    @Override
    public void onStart() {
        Log.i("debug", "picLoadError");

    }

    @Override
    public void onStartWithUrl(String url) {
        Log.i("debug", "onTaskSuccess " + url);

    }

    @Override
    public void onFinish() {
        Log.i("debug", "hasNoTask");


    }
}
