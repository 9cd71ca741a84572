/*
 * Fills each city row with the city name from getCityNameC and makes the view with id dv visible.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.City;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class  CommonCityAdapter extends CommonAdapter<City.DataEntity> {
    public CommonCityAdapter(Context context, int ResId, List<City.DataEntity> data) {
       super(context,ResId,data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, City.DataEntity item,  int position) {
            // dv is set visible on every bind, including on recycled rows.
            helper
                    .setText(R.id.prv_name,item.getCityNameC())
                    .setVisible(R.id.dv, true);
    }
}
