/*
 * Binds each article's share title, with the keyword coloured by SearchNewsAdapter1.highlight, and
 * loads its cover from the first title picture.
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
 * The articles in the composite search: cover and title, the keyword marked.
 */
public class SearchCompNewsAdapter extends CommonAdapter<SearchComposite.DataBeanX.StoryInfoBean.DataBean> {

    /**
     * The keyword is set once, in the constructor, so a different term needs a new adapter.
     */
    private String keyword;

    public SearchCompNewsAdapter(Context context, int layoutResId, String keyword, List<SearchComposite.DataBeanX.StoryInfoBean.DataBean> list) {
        super(context, layoutResId, list);
        this.keyword = keyword;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchComposite.DataBeanX.StoryInfoBean.DataBean item, int position) {
        // The title uses getSharetitle and the cover uses getTitle_pic1, and the row's name view
        // is tv_sing_name.
        helper.setText(R.id.tv_sing_name, SearchNewsAdapter1.highlight(item.getSharetitle(), keyword))
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getTitle_pic1());
    }
}
