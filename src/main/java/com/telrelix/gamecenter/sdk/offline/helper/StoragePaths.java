/*
 * Builds the app's directory paths as public static strings from one root. init sets the root to a
 * hidden .telrelix folder on mounted external storage, or else to the app's /data/data/<package>
 * folder, and rebuilds every path from it. init must run before the paths are read.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.os.Environment;

public class StoragePaths {
    public static String rootDir;
    /**
     * Holds the Context from the most recent init call.
     */
    public static Context context = null;
    // Defaults until init() runs; rootDir is still null at this point.
    public static String gamecenterDir = rootDir + "/" + "gamecenter";
    public static String downloadDir = gamecenterDir + "/" + "download";
    public static String cacheDir = downloadDir + "/" + "cache";
    public static String appDir = downloadDir + "/" + "app";
    public static String iconDir = downloadDir + "/" + "icon";
    public static String recordDir = downloadDir + "/" + "record";
    public static String verUpdateDir = rootDir + "/" + "ver_update";
    public static String bannerDir = downloadDir + "/" + "banner";
    public static String avatarDir = downloadDir + "/" + "avatar";

    public static void init(Context context) {
        StoragePaths.context = context;
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state selects
        // internal storage.
        if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
            rootDir = Environment.getExternalStorageDirectory().getPath() + "/" + ".telrelix";
            gamecenterDir = rootDir + "/" + "gamecenter";
            downloadDir = gamecenterDir + "/" + "download";
            cacheDir = downloadDir + "/" + "cache";
            appDir = downloadDir + "/" + "app";
            iconDir = downloadDir + "/" + "icon";
            recordDir = downloadDir + "/" + "record";
            verUpdateDir = rootDir + "/" + "ver_update";
            bannerDir = downloadDir + "/" + "banner";
            avatarDir = downloadDir + "/" + "avatar";
        } else {
            rootDir = "/data/data/" + context.getPackageName();
            gamecenterDir = rootDir + "/" + "gamecenter";
            // Here download sits directly under rootDir, not under gamecenterDir as on external
            // storage; example: package p.q gives /data/data/p.q/download, with cache, app, icon,
            // record, banner and avatar below it.
            downloadDir = rootDir + "/" + "download";
            cacheDir = downloadDir + "/" + "cache";
            appDir = downloadDir + "/" + "app";
            iconDir = downloadDir + "/" + "icon";
            recordDir = downloadDir + "/" + "record";
            verUpdateDir = rootDir + "/" + "ver_update";
            bannerDir = downloadDir + "/" + "banner";
            avatarDir = downloadDir + "/" + "avatar";
        }
    }
}
