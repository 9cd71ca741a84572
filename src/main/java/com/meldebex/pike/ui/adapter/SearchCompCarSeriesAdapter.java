/*
 * Binds each series' name and price, and loads its picture from its URL through a new image loader
 * on each bind.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchComposite;
import com.meldebex.pike.net.UniversalImageLoad;

import java.util.List;

/**
 * The brand's series in the composite search: picture, name and price.
 */
public class SearchCompCarSeriesAdapter extends CommonAdapter<SearchComposite.DataBeanX.BseriesInfoBean> {

    public SearchCompCarSeriesAdapter(Context context, int layoutResId, List<SearchComposite.DataBeanX.BseriesInfoBean> list) {
        super(context, layoutResId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchComposite.DataBeanX.BseriesInfoBean item, int position) {
        // The loader is attached before the URL is set so the helper has a loader for the picture.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_msrp, item.getMsrp())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImg());
    }
}
