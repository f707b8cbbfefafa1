package com.telrelix.gamecenter.sdk.offline.ui;

import android.graphics.Bitmap;

import com.telrelix.gamecenter.sdk.offline.config.OfflineConfig;
import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;
import com.telrelix.gamecenter.sdk.offline.net.ConfigApi;

class InviteImageThread extends Thread {

    final AlertMsgDialogActivity activity;

    InviteImageThread(AlertMsgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (OfflineConfig.cacheDir == null || "".equals(OfflineConfig.cacheDir)) {
            ConfigApi api = new ConfigApi(activity.context);
            api.requestConfig();
        }

        ImageLoader loader = new ImageLoader(activity.context);
        if (OfflineConfig.cacheDir != null && !"".equals(OfflineConfig.inviteId)) {// 加载图片
            Bitmap bitmap = loader.loadImage(OfflineConfig.cacheDir + "invite_game_" + OfflineConfig.inviteId + ".png");
            if (bitmap != null) {
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
