/*
 * Worker thread that runs SingleAPI.fastLogin off the calling thread.
 */
package com.telrelix.gamecenter.sdk.offline.api;

class FastLoginTask extends Thread {
    FastLoginTask() {
    }

    public void run() {
        SingleAPI.fastLogin();
    }
}
