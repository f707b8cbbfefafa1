/*
 * A click listener whose onClick does nothing; it only holds the MainTest passed to it.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener {
    EmptyClickListener(MainTest test) {
        this.outer = test;
    }

    final MainTest outer;

    @Override
    public void onClick(View v) {

    }

}
