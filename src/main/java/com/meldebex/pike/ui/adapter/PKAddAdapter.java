package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PK;

import java.util.List;

/**
 * Rows of the compare list: the model's name and guide price, with a check icon that shows
 * whether the model is ticked.
 */
public class PKAddAdapter extends CommonRecyclerAdapter<PK.DataBean> {

    public PKAddAdapter(Context context, int layoutResId, List<PK.DataBean> data) {
        super(context, layoutResId, data);
    }

    /**
     * Sets every model's tick to select first, so the edit list starts with all rows ticked or
     * all unticked.
     */
    public PKAddAdapter(Context context, int layoutResId, List<PK.DataBean> data, boolean select) {
        super(context, layoutResId, data);
        for (PK.DataBean dataBean : data) {
            dataBean.setSelect(select);
        }
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, PK.DataBean item, int position) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_price, item.getMsrp())
                .setImageDrawable(R.id.iv_img, mContext.getResources().getDrawable(item.isSelect() ? R.drawable.check_select1 : R.drawable.check_normal1));
    }
}
