/*
 * Lists followed series in a RecyclerArrayAdapter; the adapter only picks the holder, and
 * CarSeriesHolder builds and binds each row.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.ConcernSeries;
import com.meldebex.pike.ui.adapter.viewHolder.CarSeriesHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * List of series the user follows; every row is a CarSeriesHolder.
 */
public class ConcernSeriesAdapter extends RecyclerArrayAdapter<ConcernSeries.DataEntity> {

    public ConcernSeriesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not looked at, so all rows share the CarSeriesHolder layout.
        return new CarSeriesHolder(parent);
    }
}
