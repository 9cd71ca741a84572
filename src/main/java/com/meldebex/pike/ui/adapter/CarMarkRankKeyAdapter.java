package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarMarkRankInfoBean;

import java.util.List;

/**
 * The ranking filters shown in the popup of the author ranking; each row shows a filter's label.
 */
public class CarMarkRankKeyAdapter extends CommonAdapter<CarMarkRankInfoBean.DataBean.KeysBean> {

    public CarMarkRankKeyAdapter(Context context, int layoutResId, List<CarMarkRankInfoBean.DataBean.KeysBean> keys) {
        super(context, layoutResId, keys);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CarMarkRankInfoBean.DataBean.KeysBean item, int position) {
        helper.setText(R.id.tv_key, item.getValue());
    }
}
