/*
 * Recycler adapter for BrandSpecifics1 ListBeanX entries; every new row, whatever its view type,
 * gets a BrandSpecificsHolder built on the parent, so that holder fills the views while
 * RecyclerArrayAdapter keeps the items.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.BrandSpecifics1;
import com.meldebex.pike.ui.adapter.viewHolder.BrandSpecificsHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class BrandSpecificsAdapter  extends RecyclerArrayAdapter<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX> {

    public BrandSpecificsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new BrandSpecificsHolder(parent);
    }
}
