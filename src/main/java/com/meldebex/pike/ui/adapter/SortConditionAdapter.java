/*
 * Renders sort options as text rows and colours an option blue when its type and value both match
 * an entry in the selected-conditions list, recording that match in the option's flag. Every other
 * row uses the grey colour, and the divider is hidden on the final row.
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

public class SortConditionAdapter extends CommonAdapter<Conditions.DataBean.SortBean.OptionBeanXXX> {

    /**
     * Held by reference, so changes the caller makes to this list show on the next redraw.
     */
    private ArrayList<Condition> conditions;

    public SortConditionAdapter(Context context, int layoutId, List<Conditions.DataBean.SortBean.OptionBeanXXX> list, ArrayList<Condition> conditions) {
        super(context, layoutId, list);
        this.conditions = conditions;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Conditions.DataBean.SortBean.OptionBeanXXX item,int position) {
        helper.setText(R.id.tv_condition, item.getTxt());
        // The flag and colour are reset first, so an option is marked only if it matches during
        // this pass; stale marks from a recycled view are cleared.
        item.setaBoolean(false);
        helper.setTextColor(R.id.tv_condition, mContext.getResources().getColor(R.color.color_666666));
        // The loop does not stop at a match, so duplicate entries produce the same result as a
        // single one.
        for (Condition condition : conditions){
            if (condition.getType().equals(item.getType()) && condition.getValue().equals(item.getValue())){
                helper.setTextColor(R.id.tv_condition, mContext.getResources().getColor(R.color.color_0096FF));
                item.setaBoolean(true);
            }
        }
        // getCount() minus one is the final row, which drops its divider; every other row shows
        // it.
        if (position == getCount() -1){
            helper.setVisible(R.id.v_divider,false);
        }
        else {
            helper.setVisible(R.id.v_divider,true);
        }
    }
}
