package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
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
            File file = new File(dir, FileUtil.getFileName(url));
            if (!file.exists()) {
                File tmp = new File(dir, file.getName() + ".tmp");
                new FileDownloader(tmp.getName(), url, dir.getPath()).download();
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
