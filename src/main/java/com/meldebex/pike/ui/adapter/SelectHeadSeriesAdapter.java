/*
 * Binds each head series' name in a recycler row and loads its picture from its URL.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectHead;
import com.meldebex.pike.net.UniversalImageLoad;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * Horizontal row of series in the brand picker's head ("主打车" and "上市新车"): picture and name.
 */
public class SelectHeadSeriesAdapter extends CommonRecyclerAdapter<SelectHead.DataBean.HotBseriesBean> {

    public SelectHeadSeriesAdapter(Context context, int layoutId, List<SelectHead.DataBean.HotBseriesBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.HotBseriesBean item, int position) {
        // A new image loader is attached before the URL is set on each bind.
        helper.setText(R.id.tv_name, item.getName())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl());
    }
}
