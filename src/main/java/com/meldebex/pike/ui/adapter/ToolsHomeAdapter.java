/*
 * Fills a recycler grid of tool menu entries with each entry's title and icon, loading the icon
 * through the universal image loader.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.List;

public class ToolsHomeAdapter extends CommonRecyclerAdapter<NewsItem.DataEntity.ToolMenu> {

    public ToolsHomeAdapter(Context context, int layoutId, List<NewsItem.DataEntity.ToolMenu> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsItem.DataEntity.ToolMenu item, int position) {
        // Creates a fresh UniversalImageLoad on each bind and applies the shared display options
        // from ImageLoaderUtils to the icon load.
        helper.setText(R.id.tv_tool_name, item.getTitle())
                .setImageLoad((new UniversalImageLoad()))
                .setImageUrl(R.id.iv_ico, item.getPic(), ImageLoaderUtils.getDisplayOptions());
    }

}
