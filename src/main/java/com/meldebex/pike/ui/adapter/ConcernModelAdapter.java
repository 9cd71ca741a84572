/*
 * Lists followed models in a RecyclerArrayAdapter, creating a CarModelHolder for every row
 * whatever its view type.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.ConcernModel;
import com.meldebex.pike.ui.adapter.viewHolder.CarModelHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * List of models the user follows; every row is a CarModelHolder.
 */
public class ConcernModelAdapter extends RecyclerArrayAdapter<ConcernModel.DataEntity> {

    public ConcernModelAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the adapter's context from getContext along with the parent, unlike the
        // other list holders here, which take only the parent.
        return new CarModelHolder(parent, getContext());
    }
}
