package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Bitmap for a URL, served from a disk cache keyed by the URL's file name; null on failure. */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public Bitmap loadImage(String url) {
        try {
            File dir = new File(StoragePaths.rootDir != null ? StoragePaths.cacheDir : context.getCacheDir().getPath());
            dir.mkdirs();
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            if (!file.exists()) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (conn.getResponseCode() != 200)
                    return null;
                File tmp = new File(dir, file.getName() + ".tmp");
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; )
                        out.write(buf, 0, n);
                }
                tmp.renameTo(file);
            }
            byte[] data = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    public Bitmap loadAppIcon(String url) {
        return loadImage(url);
    }
}
