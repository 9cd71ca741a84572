/*
 * Binds text-style condition options into a grid cell, drawing each cell as highlighted (blue
 * background, white text) when the option's checked flag is set and as plain otherwise.
 * ConditionAdapter's tap handler uses the same drawables and colors, so a rebound grid matches
 * what the taps produced.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectCondition;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * 文字样式的adapter
 */
public class ConditionGridAdapter extends CommonAdapter<SelectCondition.DataEntity.OptionEntity> {


    public ConditionGridAdapter(Context context, int layoutId, List<SelectCondition.DataEntity.OptionEntity> datas) {
        super(context, layoutId, datas);
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectCondition.DataEntity.OptionEntity item, int position) {
        helper.setText(R.id.tv_condition, item.getTxt());
        // The style is set in both branches so a recycled cell never keeps the previous option's
        // look.
        if (item.ischecx()) {
            helper.setBackground(R.id.tv_condition, mContext.getResources().getDrawable(R.drawable.background_1ca1e7_shap));
            helper.setTextColor(R.id.tv_condition, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackground(R.id.tv_condition, mContext.getResources().getDrawable(R.drawable.background_d8d8d8));
            helper.setTextColor(R.id.tv_condition, mContext.getResources().getColor(R.color.color_333333));

        }
    }
}
