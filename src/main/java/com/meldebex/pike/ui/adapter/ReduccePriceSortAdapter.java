package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.JiangJiaTiaoJian;
import com.meldebex.pike.ui.base.MyBaseAdapter;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import java.util.List;

/**
 * Sort orders of the price-cut filter in the right drawer. The order picked last, whose row is
 * stored in the preference "position" (the first row until one is picked), carries the check mark.
 */
public class ReduccePriceSortAdapter extends MyBaseAdapter<JiangJiaTiaoJian.DataEntity.OptionEntity> {
    private Activity activity;

    public ReduccePriceSortAdapter(Activity activity, List<JiangJiaTiaoJian.DataEntity.OptionEntity> options) {
        super(options);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.reduce_price_option_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).txt);
        boolean checked = position == SharedPreferencesUitl.getInt(activity, "position", 0);
        convertView.findViewById(R.id.iv_depreciate_check).setVisibility(checked ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
