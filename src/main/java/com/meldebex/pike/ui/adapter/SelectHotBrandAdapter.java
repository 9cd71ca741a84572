/*
 * Binds each hot brand's name in the grid and loads its logo from its URL.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectHead;
import com.meldebex.pike.net.UniversalImageLoad;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * Hot brands grid of the pickers' head: logo and name.
 */
public class SelectHotBrandAdapter extends CommonAdapter<SelectHead.DataBean.HotSignsBean> {

    public SelectHotBrandAdapter(Context context, int layoutId, List<SelectHead.DataBean.HotSignsBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.HotSignsBean item, int position) {
        // A new image loader is attached on each bind before the logo URL is set.
        helper.setText(R.id.tv_name, item.getSignname())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl());
    }
}
