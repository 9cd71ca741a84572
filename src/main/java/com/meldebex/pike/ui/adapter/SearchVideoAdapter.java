/*
 * Recycler adapter for video search results. It hands view creation and binding to
 * SearchVideoHolder and passes the search keyword into every holder it creates.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.ui.adapter.viewHolder.SearchVideoHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class SearchVideoAdapter extends RecyclerArrayAdapter {

    private String searchKeyword;

    public SearchVideoAdapter(Context ctx, String searchKeyword) {
        super(ctx);
        this.searchKeyword = searchKeyword;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is left entirely to the holder, which receives the item and its position.
        holder.bindData(getItem(position), position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchVideoHolder(parent, searchKeyword);
    }
}
