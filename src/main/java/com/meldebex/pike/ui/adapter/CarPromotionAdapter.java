package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;

import java.util.List;

/**
 * Lists the lines of a series' promotion, one text line a row.
 */
public class CarPromotionAdapter extends CommonAdapter<String> {

    public CarPromotionAdapter(Context context, int layoutId, List<String> lines) {
        super(context, layoutId, lines);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {
        helper.setText(R.id.tv_promotion_line, item);
    }
}
