/*
 * Receives the outcome of an avatar upload as (url, data), the order in which AvatarUploadThread
 * passes them, and forwards both to the activity's handler. A non-null data string goes out as
 * message 8 and a non-empty url as message 9. Only on success is the current account's avatar also
 * reported to the page through the JavaScriptInterface.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.listener.MessageListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback bridging WebView avatar upload result back to JavaScriptInterface.
 */
class BrowserCallback implements MessageListener {
    private final JavaScriptInterface jsInterface;
    final BrowserActivity activity;

    BrowserCallback(final BrowserActivity activity, JavaScriptInterface jsInterface) {
        this.activity = activity;
        this.jsInterface = jsInterface;
    }

    @Override
    public void onSuccess(final String... message) {
        if (message[1] != null) {
            Message msg = new Message();
            msg.obj = message[1];
            msg.what = 8;
            activity.handler.sendMessage(msg);
        }
        if (message[0] != null && !"".equals(message[0])) {
            activity.handler.obtainMessage(9, message[0]).sendToTarget();
        }
        // Notify the page of the successful upload
        JSONObject obj = new JSONObject();
        try {
            // The avatar is read from the account held by AccountAPI, not from the upload reply,
            // and the page receives it as a JSON object of the form {"avatar": ...}.
            obj.put("avatar", AccountAPI.getCurrentAccount().avatar);
            jsInterface.onEditUserInfoSuccess(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String... message) {
        if (message[1] != null) {
            Message msg = new Message();
            msg.obj = message[1];
            msg.what = 8;
            activity.handler.sendMessage(msg);
        }
        if (message[0] != null && !"".equals(message[0])) {
            activity.handler.obtainMessage(9, message[0]).sendToTarget();
        }
    }
}
