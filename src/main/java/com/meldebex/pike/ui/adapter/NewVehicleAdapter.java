package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewVehicle;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * The new cars of one month; the day headers are drawn by the list's SectionDecoration.
 */
public class NewVehicleAdapter extends CommonRecyclerAdapter<NewVehicle.DataBean.ListBean> {

    public NewVehicleAdapter(Context context, int layoutResId, List<NewVehicle.DataBean.ListBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewVehicle.DataBean.ListBean item, int position) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
