package com.meldebex.pike.utils;

import android.graphics.Bitmap;

import com.meldebex.pike.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The Universal-Image-Loader options the screens display pictures with: the placeholder while
 * loading and for a missing or failed picture, memory and disk caching.
 */
public class ImageLoaderUtils {
    private static DisplayImageOptions displayOptions;

    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.one)
                    .showImageForEmptyUri(R.drawable.one)
                    .showImageOnFail(R.drawable.one)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return displayOptions;
    }
}
