/*
 * Feeds tag rank category items to TagRankViewHolder rows, creating one holder type for every
 * position and binding each row with its item and position.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.TagRankInfo;
import com.meldebex.pike.ui.adapter.viewHolder.TagRankViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class TagRankListAdapter extends RecyclerArrayAdapter<TagRankInfo.DataBean.CatelistBean> {

    public TagRankListAdapter(Context context) {
        super(context);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Passes the position along with the item, so the holder can vary its rendering by row
        // index.
        holder.bindData(getItem(position), position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A single view type exists, so viewType is ignored.
        return new TagRankViewHolder(parent);
    }
}
