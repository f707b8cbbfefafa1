/*
 * Handles a tap on a notification without showing UI: it acts on the action extra, cancels the
 * notification whose id was passed and finishes. An install action launches the package if it is
 * already installed and otherwise installs the APK at path. A login_game action launches the app
 * id in data, with type 0 going through launchApp and type 1 through launchGame.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;

public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // The default of -1 and the check below mean a missing id, or an id of 0, cancels nothing.
        int nid = -1;
        if (bundle.containsKey("id")) {
            nid = bundle.getInt("id");
        }
        if (bundle.containsKey("action")) {
            String action = bundle.getString("action");
            if (action.equals("install")) {

                boolean success = false;
                String pkg = "";
                if (bundle.containsKey("package")) {
                    pkg = bundle.getString("package");
                }
                if (!TextUtils.isEmpty(pkg) && ApkInstaller.isInstalled(this, pkg)) {
                    ApkInstaller.launchApp(pkg, this);
                    success = true;
                }
                // Installation is tried only when launching did not happen, e.g. the package is
                // empty or not installed.
                if (!success && bundle.containsKey("path")) {
                    String path = bundle.getString("path");
                    if (!TextUtils.isEmpty(path)) {
                        ApkInstaller.installApk(this, path);
                    }
                }
            } else if (action.equals("login_game") && bundle.containsKey("type")) {
                int type = bundle.getInt("type");
                String appId = bundle.getString("data");
                if (type == 0) {
                    ApkInstaller.launchApp(appId, this);
                } else if (type == 1) {
                    ApkInstaller.launchGame(this, appId);
                }
            }
        }
        if (nid > 0) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(nid);
        }
        finish();
    }
}
