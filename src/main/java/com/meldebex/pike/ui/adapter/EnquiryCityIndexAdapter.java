package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CityList;

import java.util.List;

/**
 * Initial letters of the city dialog's index grid. The letter group at selectedIndex, the one of
 * the located city, is shown highlighted.
 */
public class EnquiryCityIndexAdapter extends CommonRecyclerAdapter<CityList.DataBean> {
    private int selectedIndex;

    public EnquiryCityIndexAdapter(Context context, int layoutResId, List<CityList.DataBean> data, int selectedIndex) {
        super(context, layoutResId, data);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CityList.DataBean item, int position) {
        helper.setText(R.id.tv_letter, item.getLetter())
                .setTextColor(R.id.tv_letter, mContext.getResources().getColor(position == selectedIndex ? R.color.color_0096ff : R.color.color_333333));
    }
}
