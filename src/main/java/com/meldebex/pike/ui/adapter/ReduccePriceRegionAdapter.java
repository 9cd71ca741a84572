/*
 * Shows each region's name in a row of the shared option layout, with the check mark hidden.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.Region;
import com.meldebex.pike.ui.base.MyBaseAdapter;

import java.util.ArrayList;

/**
 * Regions of the price-cut filter in the right drawer, one name a row.
 */
public class ReduccePriceRegionAdapter extends MyBaseAdapter<Region> {
    private Activity activity;

    public ReduccePriceRegionAdapter(Activity activity, ArrayList<Region> regions) {
        super(regions);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no reusable row is given.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.reduce_price_option_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        // The layout is also used by the sort rows, which can show the check; the check is hidden
        // on every bind, so a region row never shows it.
        convertView.findViewById(R.id.iv_depreciate_check).setVisibility(View.GONE);
        return convertView;
    }
}
