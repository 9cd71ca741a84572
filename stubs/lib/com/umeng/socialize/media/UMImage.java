// Stand-in for the Umeng share SDK's UMImage: an image to share, from a URL, a file or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * An image to share or to use as a thumbnail. It only holds its source: no platform app is here
 * to receive it.
 */
public class UMImage {

    /** How a too large image is made smaller before it is handed over. */
    public enum CompressStyle {
        /** Scale the pixels down. */
        SCALE,
        /** Lower the JPEG quality. */
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final Object source;

    /** An image at a URL or file path. */
    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }
}
