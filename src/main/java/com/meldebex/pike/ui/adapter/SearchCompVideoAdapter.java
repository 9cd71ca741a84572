/*
 * Binds each video's title, with the keyword coloured by SearchNewsAdapter1.highlight, and loads
 * its cover from its URL.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.VidoInfoBean;
import com.meldebex.pike.net.UniversalImageLoad;

import java.util.List;

/**
 * The videos in the composite search: cover and title, the keyword marked.
 */
public class SearchCompVideoAdapter extends CommonAdapter<VidoInfoBean> {

    /**
     * The keyword is set once, in the constructor.
     */
    private String keyword;

    public SearchCompVideoAdapter(Context context, int layoutResId, String keyword, List<VidoInfoBean> list) {
        super(context, layoutResId, list);
        this.keyword = keyword;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, VidoInfoBean item, int position) {
        // A null title shows as empty text, and the loader is attached before the URL is set.
        helper.setText(R.id.tv_title, SearchNewsAdapter1.highlight(item.getTitle(), keyword))
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImg());
    }
}
