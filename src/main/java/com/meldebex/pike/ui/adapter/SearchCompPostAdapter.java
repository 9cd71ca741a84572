/*
 * Binds each post's share title, with the keyword coloured by SearchNewsAdapter1.highlight, into a
 * row layout that also has an image view.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchComposite;

import java.util.List;

/**
 * The forum posts in the composite search: the title, the keyword marked; posts have no picture.
 */
public class SearchCompPostAdapter extends CommonAdapter<SearchComposite.DataBeanX.PostInfoBean> {

    /**
     * The keyword is set once, in the constructor.
     */
    private String keyword;

    public SearchCompPostAdapter(Context context, int layoutResId, String keyword, List<SearchComposite.DataBeanX.PostInfoBean> list) {
        super(context, layoutResId, list);
        this.keyword = keyword;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchComposite.DataBeanX.PostInfoBean item, int position) {
        // The image view is hidden on every bind, so a post row never shows a picture.
        helper.setText(R.id.tv_sing_name, SearchNewsAdapter1.highlight(item.getSharetitle(), keyword))
                .setVisible(R.id.iv_img, false);
    }
}
