/*
 * Renders rank level items as chips with black text and a stroked border. The item whose value
 * equals the selected value gets white text on a blue background, and each item's flag records
 * whether it is currently the selected one.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.TagRankInfo;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class TagRankLevelAdapter extends CommonAdapter<TagRankInfo.DataBean.LevelBean.ItemsBean> {

    /**
     * Fixed at construction; changing the highlighted item means building a new adapter.
     */
    private String selectedValue;

    public TagRankLevelAdapter(Context context, int layoutId, List<TagRankInfo.DataBean.LevelBean.ItemsBean> list,String selectedValue) {
        super(context, layoutId, list);
        this.selectedValue = selectedValue;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TagRankInfo.DataBean.LevelBean.ItemsBean item, int position) {
        helper.setText(R.id.tv_txt,item.getTxt());

        // Resets the flag, text colour and border before the checks so a recycled view starts from
        // the unselected look.
        item.setaBoolean(false);
        helper.setTextColor(R.id.tv_txt,mContext.getResources().getColor(R.color.black))
                .setBackground(R.id.tv_txt,mContext.getDrawable(R.drawable.background_stroke_e8e8eb));
        // An empty value drops the border entirely, unless that empty value is also the selected
        // one, in which case the next check restores a background.
        if (item.getValue().equals("")){
            helper.setBackground(R.id.tv_txt,null);
        }

        // Comparison is made on the item's value, so a null selectedValue simply highlights
        // nothing.
        if (item.getValue().equals(selectedValue)){
            helper.setTextColor(R.id.tv_txt,mContext.getResources().getColor(R.color.white))
                    .setBackground(R.id.tv_txt,mContext.getDrawable(R.drawable.background_0096ff_1));
            item.setaBoolean(true);
        }

    }

}
