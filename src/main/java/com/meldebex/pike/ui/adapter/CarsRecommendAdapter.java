/*
 * Binds recommended series into a CommonAdapter grid: each row gets the item's name as text and
 * its picture loaded by URL through a UniversalImageLoad.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewCarSpecifics;
import com.meldebex.pike.net.UniversalImageLoad;

import java.util.List;

/**
 * Grid of the series recommended on a series page: picture and name.
 */
public class CarsRecommendAdapter extends CommonAdapter<NewCarSpecifics.DataBeanX.RecommendBean> {

    /**
     * The layout passed in must contain tv_name and iv_img, the two views onUpdate fills.
     */
    public CarsRecommendAdapter(Context context, int layoutId, List<NewCarSpecifics.DataBeanX.RecommendBean> series) {
        super(context, layoutId, series);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewCarSpecifics.DataBeanX.RecommendBean item, int position) {
        // A new UniversalImageLoad is set on the helper on every bind, before setImageUrl is
        // called.
        helper.setText(R.id.tv_name, item.getName())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl());
    }
}
