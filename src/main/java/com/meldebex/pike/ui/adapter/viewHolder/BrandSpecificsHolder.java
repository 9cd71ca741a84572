/*
 * Binds one brand group row in layout_enquiry_item to a NestListView of its car series, and opens
 * CarSpecificsActivity for the series the user taps. Each bind installs a fresh
 * BrandSpecificsItemAdapter and a click listener over the same bean.getList(), so a click position
 * picks the series shown at that row.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.BrandSpecifics1;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.adapter.BrandSpecificsItemAdapter;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.utils.ButtonUtil;

/**
 * 品牌列表item
 */
public class BrandSpecificsHolder extends BaseViewHolder<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX> {

    private NestListView nestListView;
    /**
     * Reassigned on every accepted click, so it only ever holds the most recently launched intent.
     */
    private Intent intent;
    public BrandSpecificsHolder(ViewGroup parent) {
        super(parent, R.layout.layout_enquiry_item);
        nestListView = (NestListView) findViewById(R.id.nest_lv);
    }

    @Override
    public void bindData(final BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX bean) {
        nestListView.setAdapter(new BrandSpecificsItemAdapter(getContext(),R.layout.new_brand_specifics_item,bean.getList()));
        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clicks for which ButtonUtil.isFastClick() returns true are dropped before any
                // intent is built.
                if (ButtonUtil.isFastClick()) {
                    return;
                }
                intent = new Intent(getContext(), CarSpecificsActivity.class);
                intent.putExtra("name",bean.getList().get(position).getSeriesName());
                // The id is sent as a String built by concatenating it with an empty string, so
                // the receiving screen has to read it with getStringExtra.
                intent.putExtra("id",""+bean.getList().get(position).getSeriesId());
                getContext().startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
            }
        });
    }
}
