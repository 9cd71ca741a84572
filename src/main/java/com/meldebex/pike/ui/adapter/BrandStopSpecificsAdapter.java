/*
 * Recycler adapter for BrandSpecifics StopListBean entries; every new row, whatever its view type,
 * gets a StopBrandSpecificsHolder built on the parent, which fills the views while
 * RecyclerArrayAdapter keeps the items.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.BrandSpecifics;
import com.meldebex.pike.ui.adapter.viewHolder.StopBrandSpecificsHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;


public class BrandStopSpecificsAdapter extends RecyclerArrayAdapter<BrandSpecifics.DataBean.StopListBean> {
    public BrandStopSpecificsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new StopBrandSpecificsHolder(parent);
    }
}
