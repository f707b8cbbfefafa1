package com.telrelix.gamecenter.sdk.offline.ui.brower;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

/**
 * Triggers a fast-login attempt in a background thread.
 */
class FastLoginThread extends Thread {
    final BrowserDialog dialog;

    FastLoginThread(BrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        SingleAPI.fastLogin();
    }
}
