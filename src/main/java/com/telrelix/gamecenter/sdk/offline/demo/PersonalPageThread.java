/*
 * A background thread whose run method only calls SingleAPI.showPersonalPage(); it holds the
 * listener that started it but reads nothing from it.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class PersonalPageThread extends Thread {
    PersonalPageThread(PersonalPageClickListener outer) {
        this.outer = outer;
    }


    final PersonalPageClickListener outer;

    public void run() {
        SingleAPI.showPersonalPage();
    }
}
