/*
 * Starts a new FastLoginThread on each click, so the login call does not block the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

class FastLoginClickListener implements View.OnClickListener {
    FastLoginClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {
        new FastLoginThread(this).start();

    }

}
