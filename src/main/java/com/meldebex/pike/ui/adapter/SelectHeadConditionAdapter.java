package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectHead;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * Condition and car tag shortcuts in the head of the brand picker, one label each.
 */
public class SelectHeadConditionAdapter extends CommonAdapter<SelectHead.DataBean.SelectTagsBean> {

    public SelectHeadConditionAdapter(Context context, int layoutId, List<SelectHead.DataBean.SelectTagsBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SelectTagsBean item, int position) {
        helper.setText(R.id.tv_txt, item.getTxt());
    }
}
