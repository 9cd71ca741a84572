/*
 * Feeds collected entries to a RecyclerArrayAdapter whose rows are all built by
 * CollectInformationViewHolder; the adapter keeps no state of its own and leaves binding to the
 * holder.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.CollectInformation;
import com.meldebex.pike.ui.adapter.viewHolder.CollectInformationViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * List of the user's collected news and series; every row is a CollectInformationViewHolder.
 */
public class CollectInformationAdapter extends RecyclerArrayAdapter<CollectInformation.DataEntity> {

    public CollectInformationAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row uses the same holder and layout whatever the list holds.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectInformationViewHolder(parent);
    }
}
