/*
 * Uploads the picture held in the shared JavaScriptInterface on a background thread. The bitmap is
 * scaled, written as a PNG to a temp file in the avatar directory, and sent to the interface's
 * upload URL for the current account. The reply's "url" and "data" values go to the listener as
 * (url, data), to onSuccess only when the result code is positive; any exception yields
 * onError(null, null). The interface's bitmap and uploadUrl must be set before start(), and the
 * bitmap is recycled afterwards, so callers cannot reuse it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.graphics.Bitmap;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.helper.BitmapUtil;
import com.telrelix.gamecenter.sdk.offline.helper.StoragePaths;
import com.telrelix.gamecenter.sdk.offline.listener.MessageListener;
import com.telrelix.gamecenter.sdk.offline.model.Holder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Background thread that writes the bitmap to a temp file and uploads it
 * to the server, then notifies the callback of the result.
 */
class AvatarUploadThread extends Thread {
    final JavaScriptInterface jsInterface;
    private final MessageListener callback;

    AvatarUploadThread(JavaScriptInterface jsInterface, MessageListener callback) {
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    @Override
    public void run() {
        File tempFile = null;
        try {
            tempFile = new File(StoragePaths.avatarDir + "/" + System.currentTimeMillis() + ".png");
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(tempFile);
            // Replaces the shared bitmap with its 96x96 copy, so the finally block recycles the
            // scaled bitmap rather than the original.
            jsInterface.bitmap = BitmapUtil.scaleBitmap(jsInterface.bitmap, 96, 96);
            jsInterface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            Holder result = AccountAPI.uploadAvatarFromWeb(jsInterface.uploadUrl, AccountAPI.getCurrentAccount().account, tempFile);
            String url = null, data = null;
            if (result != null && result.data != null) {
                // Each value is read only if its key exists, so a reply without "url" or "data"
                // passes null in that slot.
                if (((HashMap) result.data).containsKey("url")) {
                    url = (String) ((HashMap) result.data).get("url");
                }
                if (((HashMap) result.data).containsKey("data")) {
                    data = (String) ((HashMap) result.data).get("data");
                }
            }
            if (callback != null) {
                // A missing result, a missing result status, or a code of zero or less all count
                // as failure.
                if (result != null && result.result != null && result.result.code > 0)
                    callback.onSuccess(url, data);
                else
                    callback.onError(url, data);
            }
        } catch (Exception e) {
            // Upload failed; the callback is told, cleanup happens below
            if (callback != null)
                callback.onError(null, null);
        } finally {
            // Runs after success and failure alike: the bitmap is freed and the temp file removed,
            // so the upload leaves no file behind.
            if (jsInterface.bitmap != null && !jsInterface.bitmap.isRecycled())
                jsInterface.bitmap.recycle();
            if (tempFile != null) {
                tempFile.delete();
            }
        }
    }
}
