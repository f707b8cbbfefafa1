/*
 * Runs SingleAPI.fastLogin() on a background thread and times the call. It turns the returned
 * Holder into a text summary and posts that text to the MainTest handler as message what 5.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.os.Message;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.Holder;

class FastLoginThread extends Thread {
    FastLoginThread(FastLoginClickListener outer) {
        this.outer = outer;
    }


    final FastLoginClickListener outer;

    @Override
    public void run() {
        long tStart = System.currentTimeMillis();
        Log.d("debug", "start login");
        Holder loginResult = SingleAPI
                .fastLogin();

        String login_string;
        // A positive result code counts as success, and data is then cast to Friend to read the
        // nickname; for example, code 2 and nickname Ann give "success --> 2 <--- Ann".
        if (loginResult != null && loginResult.result != null
                && loginResult.result.code > 0) {
            login_string = "success --> " + loginResult.result.code
                    + " <--- "
                    + ((Friend) loginResult.data).nickname;
        } else {
            // On a null Holder, a null result or a code of zero or less, the result message is
            // used if it is present, and "failed" otherwise.
            login_string = loginResult != null && loginResult.result != null
                    && loginResult.result.message != null ? loginResult.result.message
                    : "failed";
        }

        Log.d("debug", "end login");
        long tEnd = System.currentTimeMillis();
        Log.d("debug", "use " + (tEnd - tStart));
        Message msg = new Message();
        msg.what = 5;
        // Elapsed milliseconds are appended, so a failed call taking 340 ms gives "failed time is
        // 340".
        msg.obj = login_string + " time is " + (tEnd - tStart);
        outer.outer.handler.sendMessage(msg);

    }
}
