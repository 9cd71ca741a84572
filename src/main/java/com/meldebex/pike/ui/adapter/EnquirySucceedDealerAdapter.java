/*
 * Recycler adapter for EnquiryDealer items that creates an EnSuDealerHolder for every view type;
 * the holder does the binding, since no bind method is overridden here.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.EnquiryDealer;
import com.meldebex.pike.ui.adapter.viewHolder.EnSuDealerHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class EnquirySucceedDealerAdapter extends RecyclerArrayAdapter<EnquiryDealer.DataBean> {

    public EnquirySucceedDealerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnSuDealerHolder(parent);
    }

}
