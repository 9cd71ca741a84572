/*
 * Shows each preset price range as a label and styles it as chosen or not, against the shared list
 * of chosen conditions. Each bind first resets the label to the plain style and clears the item's
 * flag. It then scans the conditions and switches to the highlighted style on the first one that
 * matches both type and value.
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

/**
 * Preset price ranges of the price panel. A preset is highlighted when a chosen condition has its
 * type and value.
 */
public class PriceConditionAdapter extends CommonAdapter<Conditions.DataBean.PriceBean.OptionBeanXX> {

    /**
     * The owner's list is held by reference, so conditions added or removed there show on the next
     * refresh.
     */
    private ArrayList<Condition> conditions;

    public PriceConditionAdapter(Context context, int layoutId, List<Conditions.DataBean.PriceBean.OptionBeanXX> list, ArrayList<Condition> conditions) {
        super(context, layoutId, list);
        this.conditions = conditions;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Conditions.DataBean.PriceBean.OptionBeanXX item, int position) {
        helper.setText(R.id.tv_txt, item.getTxt());
        // The reset is needed because rows are recycled: without it, a row that was once
        // highlighted keeps the blue style, and its item keeps the flag true.
        item.setaBoolean(false);
        helper.setTextColor(R.id.tv_txt, mContext.getResources().getColor(R.color.black))
                .setBackground(R.id.tv_txt, mContext.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
        for (Condition condition : conditions) {
            // getType() and getValue() of each condition must be non-null, since equals is called
            // on them. For example, a condition with the preset's type and the value "10-15"
            // lights only the preset with that same pair.
            if (condition.getType().equals(item.getType()) && condition.getValue().equals(item.getValue())) {
                helper.setTextColor(R.id.tv_txt, mContext.getResources().getColor(R.color.white))
                        .setBackground(R.id.tv_txt, mContext.getResources().getDrawable(R.drawable.background_0096ff_1));
                item.setaBoolean(true);
                break;
            }
        }
    }
}
