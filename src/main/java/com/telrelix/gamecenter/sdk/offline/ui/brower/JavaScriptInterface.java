package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.WebContainer;

/**
 * The pages' "jsi" object: jsi.close() closes the page, jsi.uploadAvatar(url) picks a picture
 * and uploads it to url (BrowserActivity only); the page's onEditUserInfoSuccess(json) is
 * called after a successful upload.
 */
public class JavaScriptInterface {

    private final Context context;
    private final WebContainer container;
    Bitmap bitmap = null;
    String uploadUrl = null;

    public JavaScriptInterface(Context context, WebContainer container) {
        this.context = context;
        this.container = container;
    }

    @JavascriptInterface
    public void close() {
        container.post(new Runnable() {
            public void run() {
                container.notifyClose();
            }
        });
    }

    @JavascriptInterface
    public void uploadAvatar(String url) {
        uploadUrl = url;
        if (context instanceof BrowserActivity) {
            ((BrowserActivity) context).pickAvatar();
        }
    }

    public void onEditUserInfoSuccess(final String json) {
        container.post(new Runnable() {
            public void run() {
                container.getWebView().loadUrl("javascript:onEditUserInfoSuccess(" + json + ")");
            }
        });
    }
}
