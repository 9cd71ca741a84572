/*
 * Renders sales categories as chips and highlights the one whose value equals the selected value
 * with white text on blue, writing the selection into each item's flag. All other chips use black
 * text with a stroked border.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.TagRankInfo;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class TagRankSalesAdapter extends CommonAdapter<TagRankInfo.DataBean.CategoryBean> {

    private String selectedVal;

    public TagRankSalesAdapter(Context context, int layoutId, List<TagRankInfo.DataBean.CategoryBean> list,String selectedVal) {
        super(context, layoutId, list);
        // equals is later called on this value, so it must be non-null when any row is drawn.
        this.selectedVal = selectedVal;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TagRankInfo.DataBean.CategoryBean item, int position) {
        helper.setText(R.id.tv_txt,item.getName());

        // Both branches set the colour, background and flag, so a recycled chip never keeps its
        // previous selected look.
        if (selectedVal.equals(item.getVal())){
            helper.setTextColor(R.id.tv_txt,mContext.getResources().getColor(R.color.white))
                    .setBackground(R.id.tv_txt,mContext.getDrawable(R.drawable.background_0096ff_1));
            item.setaBoolean(true);
        }
        else {
            helper.setTextColor(R.id.tv_txt,mContext.getResources().getColor(R.color.black))
                    .setBackground(R.id.tv_txt,mContext.getDrawable(R.drawable.background_stroke_e8e8eb));
            item.setaBoolean(false);
        }
    }
}
