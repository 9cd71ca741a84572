/*
 * Renders one group of stopped series as a nested list inside a recycler row. bindData gives the
 * NestListView a fresh item adapter over the group's series list. It also installs a click
 * listener that opens CarSpecificsActivity for the tapped series, passing its name and its id as a
 * string.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.BrandSpecifics;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.adapter.StopBrandSpecificsItemAdapter;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.utils.ButtonUtil;

public class StopBrandSpecificsHolder extends BaseViewHolder<BrandSpecifics.DataBean.StopListBean> {
    private NestListView nestListView;
    /**
     * The intent is kept in a field and replaced on every accepted click.
     */
    private Intent intent;

    public StopBrandSpecificsHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.layout_enquiry_item);
        nestListView = findViewById(R.id.nest_lv);
    }

    @Override
    public void bindData(final BrandSpecifics.DataBean.StopListBean stopItem) {
        // A new adapter is created on every bind, so a recycled holder always lists the series of
        // the group it is currently bound to.
        nestListView.setAdapter(new StopBrandSpecificsItemAdapter(getContext(), R.layout.brand_specifics_item, stopItem.getSerieslist()));
        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are dropped before any intent is built, so one tap cannot
                // start the activity twice.
                if (ButtonUtil.isFastClick())
                    return;
                intent = new Intent(getContext(), CarSpecificsActivity.class);
                intent.putExtra("name", stopItem.getSerieslist().get(position).getSeriesName());
                // Concatenating with an empty string sends the series id as a String extra rather
                // than a numeric one.
                intent.putExtra("id",""+stopItem.getSerieslist().get(position).getSeriesId());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
