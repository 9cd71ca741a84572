/*
 * Fills each search suggestion row with the car's name and its price, with no other state or
 * logic.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchSuggest;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class SuggestSearchCarAdapter extends CommonAdapter<SearchSuggest.DataBean> {
    public SuggestSearchCarAdapter(Context context, int layoutId, List<SearchSuggest.DataBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchSuggest.DataBean item, int position) {
            // Both setters chain on the same helper, so the name and price views are refreshed
            // together on each reuse of a row.
            helper.setText(R.id.tv_suggest_car,item.getName())
                    .setText(R.id.tv_price,item.getMsrp());
    }
}
