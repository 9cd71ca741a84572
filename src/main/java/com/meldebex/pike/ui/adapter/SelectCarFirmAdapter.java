/*
 * Shows each maker group as a row with its name and a nested list of its series. The nested list
 * uses CommBrandSpecificsItemAdapter over the group's series list.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarFirm;
import com.meldebex.pike.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * Series of a brand in the right drawer: one row per maker group, its name over the names of its
 * series.
 */
public class SelectCarFirmAdapter extends MyBaseAdapter<CarFirm.DataEntity.ListEntity> {
    private Activity activity;

    public SelectCarFirmAdapter(List<CarFirm.DataEntity.ListEntity> groups, Activity activity) {
        super(groups);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when none is given for reuse.
            convertView = View.inflate(activity, R.layout.select_car_firm_item, null);
        }
        // The nested ListView gets a new adapter on every bind, so a reused row shows this group's
        // series and not those of the group it showed before.
        CarFirm.DataEntity.ListEntity group = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(group.getSuspensionTag());
        ((ListView) convertView.findViewById(R.id.nest_lv)).setAdapter(new CommBrandSpecificsItemAdapter(activity, R.layout.comm_brand_series_item, group.getSerieslist()));
        return convertView;
    }
}
