/*
 * Centre-crops a Glide bitmap to the requested size and paints it through a shader into a rounded
 * rectangle on a pooled bitmap, over an optional fill colour. The radius is turned from dp into
 * pixels once, in the constructor. equals, hashCode and updateDiskCacheKey are all built from the
 * radius and the colour, so Glide shares cached results only between instances that draw the same
 * shape.
 */
package com.meldebex.pike.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture and rounds all four corners. The radius is given
 * in dp (4 dp by default); a background colour, when given, fills the cut-off corners.
 */
public class GlideRoundTransUtils extends BitmapTransformation {
    private static final String ID = "com.meldebex.pike.utils.GlideRoundTransUtils";
    private final float radius;
    private final int backgroundColor;

    public GlideRoundTransUtils(Context context) {
        this(context, 4);
    }

    public GlideRoundTransUtils(Context context, int radiusDp) {
        this(context, radiusDp, 0);
    }

    public GlideRoundTransUtils(Context context, int radiusDp, int backgroundColor) {
        // Pixels from dp by screen density: the default 4 dp at density 3 gives a 12 px radius.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A colour of 0 is fully transparent, so with the two shorter constructors this fill
        // changes nothing and only the rounded rectangle puts pixels down.
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The rectangle is exactly the size of the cropped bitmap, so the shader maps the picture
        // one to one and CLAMP would only matter outside it.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransUtils && ((GlideRoundTransUtils) o).radius == radius
                && ((GlideRoundTransUtils) o).backgroundColor == backgroundColor;
    }

    @Override
    public int hashCode() {
        // This is the same text as the disk key: radius 12.0 with colour 0 gives ID followed by
        // "12.00".
        return (ID + radius + backgroundColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + backgroundColor).getBytes(Charset.forName("UTF-8")));
    }
}
