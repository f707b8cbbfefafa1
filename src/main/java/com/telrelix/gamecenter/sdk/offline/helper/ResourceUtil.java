package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class ResourceUtil {
    /** name is a class-path name such as "assets/pic/xxx.png"; null when missing. */
    public static Bitmap loadBitmapResource(Context context, String name) {
        try (InputStream in = ResourceUtil.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
}
