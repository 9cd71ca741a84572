/*
 * Backs the result list of a condition search: RecyclerArrayAdapter keeps the series items and
 * CResultViewHolder draws each one.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.ConditionResult;
import com.meldebex.pike.ui.adapter.viewHolder.CResultViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Car series found by the picked conditions, one CResultViewHolder row each.
 */
public class ConditionResultAdapter extends RecyclerArrayAdapter<ConditionResult.DataBean.ListBean> {

    public ConditionResultAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type maps to CResultViewHolder, so the list has a single row style.
        return new CResultViewHolder(parent);
    }
}
