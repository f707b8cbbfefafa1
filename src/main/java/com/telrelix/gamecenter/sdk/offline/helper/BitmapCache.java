/*
 * Hands out Drawables for named bitmap resources through one shared instance. Each loaded Bitmap
 * is kept under its name behind a WeakReference, so a bitmap still in use elsewhere is reused,
 * while one the garbage collector has freed is loaded again. Every drawable returned or passed to
 * applyDensity gets a target density taken from the display, with 160 dpi lowered to 120.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapCache {
    private static BitmapCache instance = null;
    private final HashMap drawableCache = new HashMap();
    private Context context = null;

    private BitmapCache(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is the one kept; later calls return the same instance and
     * ignore their argument.
     */
    public static BitmapCache getInstance(Context context) {
        if (instance == null)
            instance = new BitmapCache(context);
        return instance;
    }

    // Medium-density (160) screens are drawn at low density (120).
    private static int getTargetDensity(Context context) {
        int density = getDisplayDensity(context);
        switch (density) {
            case 160:
                density = 120;
                break;
            default:
                break;
        }
        return density;
    }

    private static int getDisplayDensity(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
    }

    public Drawable getDrawable(String name) {
        Bitmap bitmap = null;
        if (this.drawableCache.get(name) != null) {
            bitmap = (Bitmap) ((WeakReference) this.drawableCache.get(name)).get();
        }
        // Reached both when the name was never cached and when its weak reference was cleared, so
        // either case reloads and replaces the entry.
        if (bitmap == null) {
            bitmap = ResourceUtil.loadBitmapResource(context, name);
            this.drawableCache.put(name, new WeakReference(bitmap));
        }
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTargetDensity(getTargetDensity(this.context));
        return drawable;
    }

    public void applyDensity(BitmapDrawable drawable) {
        drawable.setTargetDensity(getTargetDensity(this.context));
    }
}
