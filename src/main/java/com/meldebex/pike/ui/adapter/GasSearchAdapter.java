/*
 * Recycler adapter for gas station search results that always creates a GasSearchHolder and binds
 * each row by handing its item to that holder.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.GasStation;
import com.meldebex.pike.ui.adapter.viewHolder.GasSearchHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class GasSearchAdapter extends RecyclerArrayAdapter<GasStation.DataBean.ListBean> {

    public GasSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Passes the position and the current total from getCount, along with the item, to the
        // holder's three-argument setData.
        holder.setData(getItem(position), position, getCount());
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GasSearchHolder(parent);
    }
}
