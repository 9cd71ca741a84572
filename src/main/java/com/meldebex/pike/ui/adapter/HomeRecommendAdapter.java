/*
 * Each bind sets the entry's title in a fixed gray color and its icon through UniversalImageLoad,
 * and attaches a click handler to the hot view that reads the entry back by position when tapped.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * Home menu grid. Tapping an entry opens its URL and title in BaseStaticPageActivity.
 */
public class HomeRecommendAdapter extends CommonAdapter<NewsItem.DataEntity.FocusMenu> {

    /**
     * Kept for the color lookup, for starting the activity and for the transition cast.
     */
    private Context context;

    public HomeRecommendAdapter(Context context, int itemLayoutId, List<NewsItem.DataEntity.FocusMenu> datas) {
        super(context, itemLayoutId, datas);
        this.context = context;

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsItem.DataEntity.FocusMenu item, final int position) {
        helper.setText(R.id.hot_brand_name, item.getTitle())
                .setTextColor(R.id.hot_brand_name, context.getResources().getColor(R.color.color_666666))
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.hot_brand_iocn, item.getPic())
                .setOnClickListener(R.id.hot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the list at click time using the bound position, so it gets
                        // whatever entry sits at that index then, not the item passed to this
                        // bind.
                        NewsItem.DataEntity.FocusMenu menuItem = getItem(position);

                        Intent intent = new Intent(context, BaseStaticPageActivity.class);
                        intent.putExtra("url",menuItem.getUrl());
                        intent.putExtra("title",menuItem.getTitle());
                        context.startActivity(intent);
                        ((MainActivity)context).overridePendingTransition(R.anim.open_in, R.anim.open_out);

                    }
                });
    }


}
