/*
 * Worker thread that makes sure the message-image config is loaded and fetches the invite image.
 * If the image loads, it tells the activity's handler to show the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.graphics.Bitmap;

import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;
import com.telrelix.gamecenter.sdk.offline.net.ConfigApi;

class InviteImageThread extends Thread {

    final AlertMsgDialogActivity activity;

    InviteImageThread(AlertMsgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // ConfigApi.loadMessageConfig runs only when the base URL is null or empty.
        if (com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl == null || "".equals(com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl)) {
            ConfigApi api = new ConfigApi(activity.context);
            api.loadMessageConfig();
        }

        ImageLoader loader = new ImageLoader(activity.context);
        if (com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl != null && !"".equals(com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.version)) {// 加载图片
            // The URL is base + invite_game_ + version + .png, e.g. base/ and version 3 give
            // base/invite_game_3.png; only a signal is sent, not the bitmap.
            Bitmap bitmap = loader.loadImage(com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl + "invite_game_" + com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.version + ".png");
            if (bitmap != null) {
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
