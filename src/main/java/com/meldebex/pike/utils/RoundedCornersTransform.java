/*
 * Centre-crops a Glide bitmap and draws it through a shader along a path whose corners are rounded
 * one by one, on a cleared pooled bitmap. The four corner flags start true and can be changed with
 * setCorners. key() joins ID, the pixel radius and the flags, and equals, hashCode and the disk
 * key all use it. Set the corners before the transform is handed to Glide, since the key is read
 * from the flags whenever Glide asks for it.
 */
package com.meldebex.pike.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture and rounds only the corners chosen with
 * setCorners (all four by default). The radius is given in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.meldebex.pike.utils.RoundedCornersTransform";
    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornersTransform(Context context, float radiusDp) {
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Clears the pooled bitmap so the area outside the path stays transparent.
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Each corner gets the radius or 0 for a square corner. addRoundRect takes x/y pairs
        // clockwise from the top-left, hence the lt, rt, rb, lb order below: setCorners(true,
        // true, false, false) with 8 dp at density 2 gives {16,16,16,16,0,0,0,0}, rounding only
        // the top.
        float lt = leftTop ? radius : 0;
        float rt = rightTop ? radius : 0;
        float rb = rightBottom ? radius : 0;
        float lb = leftBottom ? radius : 0;
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    private String key() {
        // A 16 px radius with all four corners gives ID + "16.0truetruetruetrue".
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
