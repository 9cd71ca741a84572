/*
 * Binds NewsDetail items to rows that show each item's title, creating a new UniversalImageLoad on
 * every bind to load its picture into R.id.iv; no click handling is set here.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsDetail;
import com.meldebex.pike.net.UniversalImageLoad;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.List;

public class HomeNewBbsAdapter extends CommonRecyclerAdapter<NewsDetail> {


    public HomeNewBbsAdapter(Context context, int itemLayoutId, List<NewsDetail> datas) {
        super(context, itemLayoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsDetail item, int position) {
        helper
                .setText(R.id.tv_title, item.getTitle())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv, item.getPic());
    }


}
