/*
 * RecyclerArrayAdapter for car series entries that builds every row as a CommCarSeriesHolder with
 * the layout resource chosen by the caller. Item storage and binding live in the base adapter and
 * the holder.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.CarFirm;
import com.meldebex.pike.ui.adapter.viewHolder.CommCarSeriesHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class CommonCarSeriesAdapter extends RecyclerArrayAdapter<CarFirm.DataEntity.ListEntity> {

    private int layoutRes;

    public CommonCarSeriesAdapter(Context context, int layoutId) {
        super(context);
        this.layoutRes = layoutId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every position gets the same holder and layout.
        return new CommCarSeriesHolder(parent, layoutRes);
    }

}
