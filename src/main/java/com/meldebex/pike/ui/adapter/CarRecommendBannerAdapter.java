package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meldebex.pike.R;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.ms.banner.holder.BannerViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pages of the picture banner in a recommended car row: one picture url a page, shown full size.
 */
public class CarRecommendBannerAdapter implements BannerViewHolder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, String url) {
        imageView.setImageResource(R.drawable.one);
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderUtils.getDisplayOptions());
    }
}
