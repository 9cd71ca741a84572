/*
 * Supplies the recommended series list. Every view type gets a CarRecommendHolder, which does all
 * the binding, while the adapter only holds the items its caller adds.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.CarRecommendBean;
import com.meldebex.pike.ui.adapter.viewHolder.CarRecommendHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Car series of one feature tag, one CarRecommendHolder row each.
 */
public class CarRecommendAdapter extends RecyclerArrayAdapter<CarRecommendBean.DataBean.ListBean> {

    public CarRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarRecommendHolder(parent);
    }
}
