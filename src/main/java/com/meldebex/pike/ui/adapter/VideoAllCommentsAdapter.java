/*
 * Supplies comment list items to VideoCommentHolder rows and passes the adapter's type string into
 * every holder, so all rows of one adapter render the same kind of comment.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.ui.adapter.viewHolder.VideoCommentHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class VideoAllCommentsAdapter extends RecyclerArrayAdapter<NewsComment1.DataBean.ListBean> {
    /**
     * Fixed at construction and handed to each new holder; it is not read anywhere else in this
     * adapter.
     */
    private String type;

    public VideoAllCommentsAdapter(Context ctx,String type) {
        super(ctx);
        this.type=type;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Passes the item, its position and the adapter's context to the holder, which does all
        // the rendering.
        holder.setData(getItem(position), position, getContext());
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoCommentHolder(parent,type);
    }
}
