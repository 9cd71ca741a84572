/*
 * Binds recommended models into a CommonAdapter: the name, the guide price text from getMsrp, and
 * the picture loaded by URL through UniversalImageLoad.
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
 * The recommended models under an article's series card: picture, name and price.
 */
public class NewsCarsRecommendAdapter extends CommonAdapter<NewsAboutInfo.DataBean.ContinueviewBean> {

    /**
     * The layout must hold tv_name, tv_msrp and iv_img.
     */
    public NewsCarsRecommendAdapter(Context context, int layoutResId, List<NewsAboutInfo.DataBean.ContinueviewBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsAboutInfo.DataBean.ContinueviewBean item, int position) {
        // getMsrp is shown as it comes; the image loader goes on the helper before setImageUrl,
        // once per bind.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_msrp, item.getMsrp())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl());
    }
}
