package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectHead;
import com.meldebex.pike.net.UniversalImageLoad;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class SelectBrandItemAdapter extends CommonAdapter<SelectHead.DataBean.SignListBeanX.SignListBean> {

    /**
     * Overwritten on each bind; it holds only the last bound row's first tag.
     */
    private String energyType;


    public SelectBrandItemAdapter(Context context, int layoutResId, List<SelectHead.DataBean.SignListBeanX.SignListBean> datas) {
        super(context, layoutResId, datas);
    }


    @Override
    public void a(BaseAdapterHelper helper, SelectHead.DataBean.SignListBeanX.SignListBean item, int position) {

        // Empty string means absent, and null values throw. tv_line gets true only when both area
        // and classify are present; ll_doc gets false only when both are empty.
        if (!item.getArea_category().equals("")) {
            helper.K(R.id.tv_brand_nationality, item.getArea_category());
            if (!item.getClassify().equals("")) {
                helper.Q(R.id.tv_line, true);
                helper.K(R.id.tv_brand_doc, item.getClassify());
            } else {
                helper.Q(R.id.tv_line, false);
            }
            helper.Q(R.id.ll_doc, true);
        } else {
            if (!item.getClassify().equals("")) {
                helper.Q(R.id.tv_line, false);
                helper.K(R.id.tv_brand_doc, item.getClassify());
                helper.Q(R.id.ll_doc, true);

            } else {
                helper.Q(R.id.ll_doc, false);
            }
        }

        // Only the first live entry and the first tag are used. Neither list may be null.
        if (item.getLive_info().size() > 0) {
            helper.Q(R.id.ll_live, true);
            helper.K(R.id.tv_live_state, item.getLive_info().get(0).getTips());
        } else {
            helper.Q(R.id.ll_live, false);
        }
        if (item.getTags().size() > 0) {
            helper.Q(R.id.ll_enegry, true);
            helper.K(R.id.tv_power_type, item.getTags().get(0));
            energyType = item.getTags().get(0).trim();
            ImageView enegyImage = helper.g(R.id.iv_enegry);
            // Checks run in this order and the first match wins. A tag matching none of them uses
            // xny_1.
            if (energyType.contains("电动")) {
                enegyImage.setImageDrawable(a.getDrawable(R.drawable.xny));
            } else if (energyType.contains("插电式")) {
                enegyImage.setImageDrawable(a.getDrawable(R.drawable.energi));
            } else if (energyType.contains("增程式")) {
                enegyImage.setImageDrawable(a.getDrawable(R.drawable.extended_range));

            } else {
                enegyImage.setImageDrawable(a.getDrawable(R.drawable.xny_1));
            }
        } else {
            helper.Q(R.id.ll_enegry, false);
        }

        helper.K(R.id.select_brand_name, item.getSignname())
                .s(new UniversalImageLoad())
                .u(R.id.select_brand_img, item.getImgurl());

        // Only the last position gets false for v_divider.
        if (position == d.size() - 1) {
            helper.Q(R.id.v_divider, false);
        } else {
            helper.Q(R.id.v_divider, true);
        }

    }

}
