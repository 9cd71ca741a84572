/*
 * Binds each related news item's share title. When the item has pictures, it loads the first one
 * into the row's image view through UniversalImageLoad.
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
 * Lists the news related to a series: title and first picture.
 */
public class CarsAboutInformationAdapter extends CommonAdapter<NewCarSpecifics.DataBeanX.RelatenewsBean> {

    public CarsAboutInformationAdapter(Context context, int layoutId, List<NewCarSpecifics.DataBeanX.RelatenewsBean> news) {
        super(context, layoutId, news);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewCarSpecifics.DataBeanX.RelatenewsBean item, int position) {
        helper.setText(R.id.tv_sing_name, item.getSharetitle());
        // A null or empty picture list hides the image, so a recycled row never shows the previous
        // item's picture.
        boolean hasPicture = item.getPiclist() != null && item.getPiclist().size() > 0;
        helper.setVisible(R.id.iv_video, hasPicture);
        if (hasPicture) {
            helper.setImageLoad(new UniversalImageLoad()).setImageUrl(R.id.iv_video, item.getPiclist().get(0));
        }
    }
}
