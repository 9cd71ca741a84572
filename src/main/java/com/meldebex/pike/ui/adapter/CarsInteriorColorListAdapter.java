/*
 * Binds each interior colour to a row with its name and a swatch painted from its value string.
 * The name whose colorid equals the stored "color_position" is highlighted.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PotoDepot;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import java.util.List;

/**
 * The interior colours of a picture gallery's colour choice: a swatch and the name, the stored choice
 * ("color_position") highlighted.
 */
public class CarsInteriorColorListAdapter extends CommonAdapter<PotoDepot.DataEntity.InteriorColorListEntity> {

    public CarsInteriorColorListAdapter(Context context, List<PotoDepot.DataEntity.InteriorColorListEntity> colors) {
        super(context, R.layout.car_color_item, colors);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, PotoDepot.DataEntity.InteriorColorListEntity item, int position) {
        // The preference is read again for each row with a default of 0, so with nothing stored a
        // colour whose colorid is 0 shows as chosen.
        boolean selected = SharedPreferencesUitl.getInt(mContext, "color_position", 0) == item.getColorid();
        helper.setText(R.id.tv_name, item.getName())
                .setTextColor(R.id.tv_name, mContext.getResources().getColor(selected ? R.color.colorPrimary : R.color.color_333333));
        // The value must be a colour string that Color.parseColor accepts, such as "#RRGGBB"; any
        // other string makes it throw.
        helper.getView(R.id.v_color).setBackgroundColor(Color.parseColor(item.getValue()));
    }
}
