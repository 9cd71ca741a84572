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
    public void a(BaseAdapterHelper helper, SelectCondition.DataEntity.OptionEntity item, int position) {
        helper.K(R.id.tv_condition, item.getTxt());
        if (item.ischecx()) {
            helper.o(R.id.tv_condition, a.getResources().getDrawable(R.drawable.background_1ca1e7_shap));
            helper.L(R.id.tv_condition, a.getResources().getColor(R.color.white));
        } else {
            helper.o(R.id.tv_condition, a.getResources().getDrawable(R.drawable.background_d8d8d8));
            helper.L(R.id.tv_condition, a.getResources().getColor(R.color.color_333333));

        }
    }
}
