/*
 * Stores string key/value pairs for a given name in two places: the SharedPreferences file of that
 * name and a Properties file on external storage. Writes and removals go to prefs first, then to
 * the file. Reads try the file first and fall back to prefs when the file yields nothing, so the
 * file wins whenever both hold a value. Failures in file handling are logged through Logger and
 * swallowed, and callers see null or a skipped write.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DataStore {
    /**
     * getDataFile creates the file if it is missing, so deleteFile may create it only to delete it
     * right away.
     */
    public static void clearAll(Context context, String name) {
        clearPrefs(context, name);
        deleteFile(context, name);
    }

    private static void clearPrefs(Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    private static void deleteFile(Context context, String name) {
        try {
            // Without an SD card getDataFile returns null, so delete() throws
            // NullPointerException; the catch below logs it.
            getDataFile(context, name).delete();
            return;
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    // Returns <external storage>/<AppConfig.STORAGE_DIR_NAME><name>.rd, creating it if needed; null without an SD card.
    private static File getDataFile(Context context, String name) {
        try {
            if (PackageUtils.isSdcardMounted(context)) {
                String dirPath = Environment.getExternalStorageDirectory() + "/" + AppConfig.STORAGE_DIR_NAME;
                // No separator is put between dirPath and name; example: a dir value "d/" and name
                // "user" give "d/user.rd".
                String filePath = dirPath + name + ".rd";
                File dir = new File(dirPath);
                if (!dir.exists())
                    dir.mkdirs();
                File file = new File(filePath);
                if (!file.exists())
                    file.createNewFile();
                return file;
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return null;
    }

    /**
     * A value that is empty in the file counts as missing; example: the file holds key= and prefs
     * hold key=abc, so abc is returned.
     */
    public static String getValue(Context context, String name, String key) {
        String value = readFileValue(context, name, key);
        if ((value == null) || (value.equals("")))
            value = getPrefValue(context, name, key);
        return value;
    }

    /**
     * A file with no entries, or no file at all, makes readFileAll return null, which sends the
     * call to prefs.
     */
    public static HashMap getAll(Context context, String name) {
        HashMap map = readFileAll(context, name);
        if ((map == null) || (map.size() <= 0))
            map = getPrefAll(context, name);
        return map;
    }

    private static HashMap getPrefAll(Context context, String name) {
        try {
            HashMap map = (HashMap) context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
            return map;
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return null;
    }

    private static String getPrefValue(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Properties.store writes the whole property set, replacing the file's previous contents;
     * try-with-resources closes the stream even when storing fails.
     */
    private static void storeProperties(Properties properties, File file) {
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            properties.store(outputStream, null);
            return;
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    /**
     * Returns null for a null or nonexistent file. Callers that dereference the result rely on
     * their own catch blocks.
     */
    private static Properties loadProperties(File file) {
        try {
            if ((file != null) && (file.exists())) {
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    Properties properties = new Properties();
                    properties.load(inputStream);
                    return properties;
                }
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return null;
    }

    private static HashMap readFileAll(Context context, String name) {
        try {
            // Without an SD card loadProperties returns null, so entrySet throws; the exception is
            // logged and null is returned.
            Properties properties = loadProperties(getDataFile(context, name));
            Iterator iterator = properties.entrySet().iterator();
            if (iterator.hasNext()) {
                HashMap map = new HashMap();
                while (true) {
                    if (!iterator.hasNext())
                        break;
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Each key and value is cast to String; Properties.load only produces strings,
                    // so the casts hold for data read from the file.
                    map.put((String) entry.getKey(), (String) entry.getValue());
                }
                return map;
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return null;
    }

    private static String readFileValue(Context context, String name, String key) {
        try {
            File file = getDataFile(context, name);
            // getDataFile creates the file, so a non-null file normally exists here; if loading
            // fails, the null Properties throws and the catch returns null.
            if ((file != null) && (file.exists()))
                return loadProperties(file).getProperty(key);
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return null;
    }

    public static void putValue(Context context, String name, String key, String value) {
        // The prefs write happens first and does not depend on external storage, so the value is
        // kept even when the file step is skipped or fails.
        putPrefValue(context, name, key, value);
        putFileValue(context, name, key, value);
    }

    private static void putFileValue(Context context, String name, String key, String value) {
        try {
            File file = getDataFile(context, name);
            if ((file != null) && (file.exists())) {
                // Read-modify-write: the whole file is loaded, one key changed, and everything
                // written back.
                Properties properties = loadProperties(file);
                properties.setProperty(key, value);
                storeProperties(properties, file);
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    private static void putPrefValue(Context context, String name, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void removeValue(Context context, String name, String key) {
        // Removing from both stores matters because getValue falls back to prefs: a key removed
        // only from the file would still be returned.
        removePrefValue(context, name, key);
        removeFileValue(context, name, key);
    }

    private static void removeFileValue(Context context, String name, String key) {
        try {
            File file = getDataFile(context, name);
            if ((file != null) && (file.exists())) {
                Properties properties = loadProperties(file);
                properties.remove(key);
                storeProperties(properties, file);
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    private static void removePrefValue(Context context, String name, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }
}
