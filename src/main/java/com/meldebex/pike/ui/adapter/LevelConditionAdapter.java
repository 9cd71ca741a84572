/*
 * Binds level option chips and marks an option as selected when the conditions list holds an entry
 * with the same type and value. Each bind first resets the chip to black text on the stroked
 * background and clears the item's aBoolean flag, so after binding that flag shows whether the
 * option is highlighted.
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

public class LevelConditionAdapter extends CommonAdapter<Conditions.DataBean.LevelBean.OptionBeanX.Items> {
    private ArrayList<Condition> conditions;

    public LevelConditionAdapter(Context context, int layoutResId, List<Conditions.DataBean.LevelBean.OptionBeanX.Items> data, ArrayList<Condition> conditions) {
        super(context, layoutResId, data);
        this.conditions = conditions;

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Conditions.DataBean.LevelBean.OptionBeanX.Items item, int position) {
        helper.setText(R.id.tv_txt, item.getTxt());

        item.setaBoolean(false);
        helper.setTextColor(R.id.tv_txt, mContext.getResources().getColor(R.color.black))
                .setBackground(R.id.tv_txt, mContext.getDrawable(R.drawable.background_stroke_e8e8eb));

        // An option whose value is the empty string loses its background, unless a matching
        // condition below highlights it.
        if (item.getValue().equals("")) {
            helper.setBackground(R.id.tv_txt, null);
        }
        for (Condition c : conditions) {
            if (c.getType().equals(item.getType()) && c.getValue().equals(item.getValue())) {
                helper.setTextColor(R.id.tv_txt, mContext.getResources().getColor(R.color.white))
                        .setBackground(R.id.tv_txt, mContext.getDrawable(R.drawable.background_0096ff_1));
                item.setaBoolean(true);
                // Stops at the first match; further conditions with the same type and value would
                // change nothing.
                break;
            }

        }

    }
}
