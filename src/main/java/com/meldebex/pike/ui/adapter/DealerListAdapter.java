/*
 * Holds one car id for the whole list and passes it, with the context, into every DealerListHolder
 * it creates.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.NewDealerList;
import com.meldebex.pike.ui.adapter.viewHolder.DealerListHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * The dealers of a series or model, one DealerListHolder a row.
 */
public class DealerListAdapter extends RecyclerArrayAdapter<NewDealerList.DataBean> {
    /**
     * Kept to hand on to each new holder; carId is the same for every row.
     */
    private Context context;
    private String carId;

    public DealerListAdapter(Context context, String carId) {
        super(context);
        this.context = context;
        this.carId = carId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; each new holder is built with the stored context and carId.
        return new DealerListHolder(parent, context, carId);
    }
}
