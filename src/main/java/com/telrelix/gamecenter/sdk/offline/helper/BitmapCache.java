package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapCache {
    private static BitmapCache instance = null;
    private final HashMap drawableCache = new HashMap();
    private Context context = null;

    private BitmapCache(Context context) {
        this.context = context;
    }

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
        new DisplayMetrics();
        return context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
    }

    public Drawable getDrawable(String name) {
        WeakReference reference;
        if ((this.drawableCache.get(name) != null) && (((WeakReference) this.drawableCache.get(name)).get() != null)) {
            reference = (WeakReference) this.drawableCache.get(name);
        } else {
            Bitmap bitmap = ResourceUtil.loadBitmapResource(context, name);
            reference = new WeakReference(bitmap);
            this.drawableCache.put(name, reference);
        }
        BitmapDrawable drawable = new BitmapDrawable((Bitmap) reference.get());
        drawable.setTargetDensity(getTargetDensity(this.context));
        return drawable;
    }

    public void applyDensity(BitmapDrawable drawable) {
        drawable.setTargetDensity(getTargetDensity(this.context));
    }
}
