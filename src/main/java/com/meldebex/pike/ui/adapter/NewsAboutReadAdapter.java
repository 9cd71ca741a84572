/*
 * Binds related articles into a CommonAdapter: the title goes into tv_sing_name and the picture
 * URL into iv_img, loaded through UniversalImageLoad.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsAboutInfo;
import com.meldebex.pike.net.UniversalImageLoad;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * "Continue reading" under an article: the related articles, title and picture.
 */
public class NewsAboutReadAdapter extends CommonAdapter<NewsAboutInfo.DataBean.RelatenewsBean> {

    /**
     * layoutResId must contain tv_sing_name and iv_img.
     */
    public NewsAboutReadAdapter(Context context, int layoutResId, List<NewsAboutInfo.DataBean.RelatenewsBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsAboutInfo.DataBean.RelatenewsBean item, int position) {
        // The image loader is set on the helper before setImageUrl is called, and a new one is
        // made on each bind.
        helper.setText(R.id.tv_sing_name, item.getTitle())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl());
    }
}
