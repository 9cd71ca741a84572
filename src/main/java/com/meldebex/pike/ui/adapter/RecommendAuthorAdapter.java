/*
 * Fills each grid cell with the author's name and loads the avatar image from its URL.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsDetail;
import com.meldebex.pike.net.UniversalImageLoad;

import java.util.List;

/**
 * The recommended authors' grid: each cell shows an author's avatar and name.
 */
public class RecommendAuthorAdapter extends CommonAdapter<NewsDetail> {

    public RecommendAuthorAdapter(Context context, int layoutResId, List<NewsDetail> details) {
        super(context, layoutResId, details);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsDetail item, int position) {
        // An image loader is attached to the helper before the URL is set, so the helper has a
        // loader for that image; each bind creates a new loader.
        helper.setText(R.id.tv_name, item.getName())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_head, item.getImgurl());
    }
}
