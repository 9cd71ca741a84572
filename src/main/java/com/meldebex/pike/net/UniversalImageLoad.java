package com.meldebex.pike.net;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.interfaces.ImageLoad;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image loading for the adapter helpers and plain views, done by Universal-Image-Loader with the
 * app's display options.
 */
public class UniversalImageLoad implements ImageLoad {

    @Override
    public void load(Context context, ImageView imageView, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageLoaderUtils.getDisplayOptions());
    }
}
