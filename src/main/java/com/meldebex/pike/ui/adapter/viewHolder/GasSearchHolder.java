/*
 * Binds one gas-station search result to its row, copying name, address and distance text from the
 * bean as they are, with no formatting.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.GasStation;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * A gas station found by a search: name, address and distance; the last row has no divider.
 */
public class GasSearchHolder extends BaseViewHolder<GasStation.DataBean.ListBean> {

    private TextView nameView;
    private TextView addressView;
    private TextView distanceView;
    private View dividerView;

    public GasSearchHolder(ViewGroup parent) {
        super(parent, R.layout.gas_search_item);
        nameView = findViewById(R.id.tv_name);
        addressView = findViewById(R.id.tv_address);
        distanceView = findViewById(R.id.tv_distance);
        dividerView = findViewById(R.id.v_divider);
    }

    /**
     * count is the number of rows and position starts at 0, so the last row is count - 1: with
     * count 5 only position 4 hides the divider, and every other row shows it.
     */
    @Override
    public void setData(GasStation.DataBean.ListBean bean, int position, int count) {
        nameView.setText(bean.getName());
        addressView.setText(bean.getAddress());
        distanceView.setText(bean.getDistance());
        dividerView.setVisibility(position == count - 1 ? View.GONE : View.VISIBLE);
    }
}
