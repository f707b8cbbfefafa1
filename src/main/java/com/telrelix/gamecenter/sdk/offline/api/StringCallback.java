/*
 * Single-method callback that receives a string result, as used by CallbackQueryTask.
 */
package com.telrelix.gamecenter.sdk.offline.api;

public interface StringCallback {
    void onResult(String result);
}
