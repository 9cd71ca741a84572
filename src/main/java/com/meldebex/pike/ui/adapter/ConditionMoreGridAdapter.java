/*
 * Binds one "more" condition option into a grid cell and derives its highlighted state from the
 * shared list of selected Conditions, matching on both type and value. Because the flag is reset
 * and recomputed on every bind, a cell's highlight after rebinding follows that list rather than
 * any earlier tap.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.Conditions;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConditionMoreGridAdapter extends CommonAdapter<Conditions.DataBean.MoreBean.OptionBeanXXXX> {

    private ArrayList<Condition> selectedConditions;

    /**
     * Stores the caller's selected list by reference, so later changes to it show up the next time
     * the cells are bound.
     */
    public ConditionMoreGridAdapter(Context context, int layoutId, List<Conditions.DataBean.MoreBean.OptionBeanXXXX> datas, ArrayList<Condition> selectedConditions) {
        super(context, layoutId, datas);
        this.selectedConditions = selectedConditions;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Conditions.DataBean.MoreBean.OptionBeanXXXX item, int position) {
        helper.setText(R.id.tv_txt, item.getTxt());

        // Cleared first so that only a match in the selected list can set it; a flag left true by
        // a tap is overwritten here.
        item.setaBoolean(false);
        for (Condition condition : selectedConditions) {
            // The non-short-circuit & evaluates both comparisons. A Condition with a null type
            // would throw here.
            boolean checkBoolean = (condition.getType().equals(item.getType())) & (condition.getValue()).equals(item.getValue());
            if (checkBoolean) {
                item.setaBoolean(true);
            }
        }

        // Style is set in both branches so a recycled cell never keeps the previous option's look.
        if (item.isaBoolean()) {
            helper.setBackground(R.id.tv_txt, mContext.getResources().getDrawable(R.drawable.background_0096ff_1));
            helper.setTextColor(R.id.tv_txt, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackground(R.id.tv_txt, mContext.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
            helper.setTextColor(R.id.tv_txt, mContext.getResources().getColor(R.color.black));
        }
    }
}
