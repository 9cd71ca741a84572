/*
 * Binds each picture set's name, with the search keyword coloured by SearchNewsAdapter1.highlight,
 * and loads its picture from its URL.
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
 * The picture sets in the composite search: picture and name, the keyword marked.
 */
public class SearchCompImgAdapter extends CommonAdapter<SearchComposite.DataBeanX.ImgInfoBean> {

    /**
     * The keyword is set once, in the constructor, so a new search term needs a new adapter.
     */
    private String keyword;

    public SearchCompImgAdapter(Context context, int layoutResId, String keyword, List<SearchComposite.DataBeanX.ImgInfoBean> list) {
        super(context, layoutResId, list);
        this.keyword = keyword;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchComposite.DataBeanX.ImgInfoBean item, int position) {
        // A null name is shown as empty text, because highlight returns an empty string for null.
        helper.setText(R.id.tv_name, SearchNewsAdapter1.highlight(item.getName(), keyword))
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImg());
    }
}
