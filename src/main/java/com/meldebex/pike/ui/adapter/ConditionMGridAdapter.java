/*
 * Binds image-style condition options into a grid cell, setting the option text and loading the
 * option's img URL through UniversalImageLoad. It never reads the checked flag; ConditionAdapter's
 * tap handler swaps in the imgon image.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectCondition;
import com.meldebex.pike.net.UniversalImageLoad;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * 有图形的adapter
 */
public class ConditionMGridAdapter extends CommonAdapter<SelectCondition.DataEntity.OptionEntity> {

    public ConditionMGridAdapter(Context context, int layoutId, List<SelectCondition.DataEntity.OptionEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectCondition.DataEntity.OptionEntity item, int position) {
        helper.setText(R.id.tv_model, item.getTxt());
        helper.setImageLoad(new UniversalImageLoad()).setImageUrl(R.id.model_iocn, item.getImg());
    }
}
