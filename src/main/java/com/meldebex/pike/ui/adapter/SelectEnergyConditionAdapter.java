/*
 * Sets each tag's text on its label in the head of the picker.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectHead;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * Tag shortcuts in the head of the luxury and new-energy pickers, one label each.
 */
public class SelectEnergyConditionAdapter extends CommonAdapter<SelectHead.DataBean.SelectTagsBean> {

    public SelectEnergyConditionAdapter(Context context, int layoutId, List<SelectHead.DataBean.SelectTagsBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SelectTagsBean item, int position) {
        // Only the tag text is bound; the item holds no selection state.
        helper.setText(R.id.tv_txt, item.getTxt());
    }
}
