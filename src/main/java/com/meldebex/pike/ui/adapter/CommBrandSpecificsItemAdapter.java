/*
 * Shows one text line per series entry of a maker group, filled from getSeriesName into tv_name.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarFirm;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * Series names of one maker group in the brand's series list.
 */
public class CommBrandSpecificsItemAdapter extends CommonAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity> {

    /**
     * The list is handed to CommonAdapter, which backs the rows; the layout must carry tv_name.
     */
    public CommBrandSpecificsItemAdapter(Context context, int layoutId, List<CarFirm.DataEntity.ListEntity.SerieslistEntity> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CarFirm.DataEntity.ListEntity.SerieslistEntity item, int position) {
        // Only the name is bound; no click handling is set here.
        helper.setText(R.id.tv_name, item.getSeriesName());
    }
}
