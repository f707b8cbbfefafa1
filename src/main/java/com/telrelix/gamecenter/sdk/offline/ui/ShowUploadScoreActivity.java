/*
 * Decides how to upload a game score passed in extras, then finishes right away. With no current
 * account it starts CommitScoreThread. An account whose items include both nickname and city
 * uploads at once through UploadScoreThread, and one with only nickname gets ProvinceDialog. Items
 * that are null or lack nickname get NicknameDialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.NicknameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ProvinceDialog;

public class ShowUploadScoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the intent carries extras; the type extra becomes the mode passed along every
        // path.
        int localScore = getIntent().getExtras().getInt("score");
        int mode = getIntent().getExtras().getInt("type");
        int boss = getIntent().getExtras().getInt("boss");
        int plane = getIntent().getExtras().getInt("plane");
        String uuid = getIntent().getExtras().getString("uuid");
        String singing = getIntent().getExtras().getString("singing");


        Friend friend = AccountAPI.getCurrentAccount();
        if (friend != null) {
            if (friend.items == null) {
                // Dialogs use HandlerDispatcher.appContext rather than this activity, which
                // finishes immediately after show.
                NicknameDialog nicknameDlg = new NicknameDialog(HandlerDispatcher.appContext, localScore, uuid, boss, plane, singing, mode);
                nicknameDlg.show();
            } else if (friend.items.contains("nickname") && friend.items.contains("city")) {
                new UploadScoreThread(this, localScore, uuid, boss, plane, singing, mode).start();
                finish();
            } else if (friend.items.contains("nickname")) {
                ProvinceDialog provinceDlg = new ProvinceDialog(HandlerDispatcher.appContext, localScore, uuid, boss, plane, singing, mode);
                provinceDlg.show();
            } else {
                NicknameDialog nicknameDlg = new NicknameDialog(HandlerDispatcher.appContext, localScore, uuid, boss, plane, singing, mode);
                nicknameDlg.show();
            }
        } else {
            // Without an account, the thread logs in first and commits only on success.
            new CommitScoreThread(this, localScore, uuid, singing, boss, plane, mode).start();
        }
        finish();
    }

}
