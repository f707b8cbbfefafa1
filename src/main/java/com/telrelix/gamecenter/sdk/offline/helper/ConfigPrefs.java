/*
 * Keeps login timestamps and a notify flag in the "configs" SharedPreferences file. saveLastTime
 * is the entry point that also seeds the first-login data. needNotify and setNeedNotify tolerate a
 * null Context, and needNotify then reads false.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    public static void saveFirstTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("configs", 0).edit();
        editor.putLong("first_time", time);
        editor.commit();
    }

    public static void setNeedNotify(Context context, boolean needNotify) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("configs", 0).edit();
            editor.putBoolean("need_notify", needNotify);
            editor.commit();
        }
    }

    public static boolean needNotify(Context context) {
        boolean result = false;
        if (context != null)
            result = context.getSharedPreferences("configs", 0).getBoolean("need_notify", false);
        return result;
    }

    public static void saveLastTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("configs", 0).edit();
        editor.putLong("last_time", time);
        // first_time defaults to -1, so the first call with no stored value takes this branch;
        // example: nothing stored and time 5000 gives first_time 5000, last_time 5000 and
        // is_first_login true. saveFirstTime commits its own editor before this one commits, and
        // the two write different keys, so neither commit overwrites the other.
        if (getFirstTime(context) <= 0L) {
            editor.putBoolean("is_first_login", true);
            saveFirstTime(context, time);
        }
        editor.commit();
    }

    public static boolean isFirstLogin(Context context) {
        return context.getSharedPreferences("configs", 0).getBoolean("is_first_login", false);
    }

    public static long getFirstTime(Context context) {
        return context.getSharedPreferences("configs", 0).getLong("first_time", -1L);
    }

    public static long getLastTime(Context context) {
        return context.getSharedPreferences("configs", 0).getLong("last_time", -1L);
    }
}
