/*
 * Lists provinces in a recycler view, and each row shows the text that the bean's getCity returns.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.ProvivceBean;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Province rows of the city picker, one name a row.
 */
public class ProvinceAdapter1 extends RecyclerArrayAdapter<ProvivceBean> {

    public ProvinceAdapter1(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass that inflates province_item and sets the name on
        // each bind, with no view lookup cached between binds.
        return new BaseViewHolder<ProvivceBean>(parent, R.layout.province_item) {
            @Override
            public void bindData(ProvivceBean data) {
                ((TextView) itemView.findViewById(R.id.prv_name)).setText(data.getCity());
            }
        };
    }
}
