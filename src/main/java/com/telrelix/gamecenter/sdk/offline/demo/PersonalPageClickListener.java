/*
 * Starts a new PersonalPageThread on each click, so the personal page is requested off the UI
 * thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

class PersonalPageClickListener implements View.OnClickListener {
    PersonalPageClickListener(MainTest test) {
        this.outer = test;
    }


    final MainTest outer;

    @Override
    public void onClick(View v) {
        new PersonalPageThread(this).start();

    }
}
