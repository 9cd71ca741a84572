/*
 * Binds one brand row inside a letter group. It shows the name and logo, a region and class label
 * block, a live badge from the first live entry, an energy badge from the first tag, and a divider
 * that is hidden on the group's last row.
 */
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
     * Holds the trimmed first tag of the row bound most recently; it is read only within the same
     * bind.
     */
    private String energyType;


    public SelectBrandItemAdapter(Context context, int layoutResId, List<SelectHead.DataBean.SignListBeanX.SignListBean> datas) {
        super(context, layoutResId, datas);
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SignListBeanX.SignListBean item, int position) {

        // The label block shows when area_category or classify is non-empty, and the separator
        // line appears only when both are. For example, an area that is set with an empty classify
        // shows the area alone.
        if (!item.getArea_category().equals("")) {
            helper.setText(R.id.tv_brand_nationality, item.getArea_category());
            if (!item.getClassify().equals("")) {
                helper.setVisible(R.id.tv_line, true);
                helper.setText(R.id.tv_brand_doc, item.getClassify());
            } else {
                helper.setVisible(R.id.tv_line, false);
            }
            helper.setVisible(R.id.ll_doc, true);
        } else {
            if (!item.getClassify().equals("")) {
                helper.setVisible(R.id.tv_line, false);
                helper.setText(R.id.tv_brand_doc, item.getClassify());
                helper.setVisible(R.id.ll_doc, true);

            } else {
                helper.setVisible(R.id.ll_doc, false);
            }
        }

        // Only the first live entry's tips text is shown.
        if (item.getLive_info().size() > 0) {
            helper.setVisible(R.id.ll_live, true);
            helper.setText(R.id.tv_live_state, item.getLive_info().get(0).getTips());
        } else {
            helper.setVisible(R.id.ll_live, false);
        }
        if (item.getTags().size() > 0) {
            helper.setVisible(R.id.ll_enegry, true);
            helper.setText(R.id.tv_power_type, item.getTags().get(0));
            // The tag is trimmed only for matching; the label above shows the untrimmed text.
            energyType = item.getTags().get(0).trim();
            ImageView enegyImage = helper.getView(R.id.iv_enegry);
            // The checks run in order, and the first substring found picks the icon. A tag that
            // matches none gets the default icon.
            if (energyType.contains("电动")) {
                enegyImage.setImageDrawable(mContext.getDrawable(R.drawable.xny));
            } else if (energyType.contains("插电式")) {
                enegyImage.setImageDrawable(mContext.getDrawable(R.drawable.energi));
            } else if (energyType.contains("增程式")) {
                enegyImage.setImageDrawable(mContext.getDrawable(R.drawable.extended_range));

            } else {
                enegyImage.setImageDrawable(mContext.getDrawable(R.drawable.xny_1));
            }
        } else {
            helper.setVisible(R.id.ll_enegry, false);
        }

        helper.setText(R.id.select_brand_name, item.getSignname())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.select_brand_img, item.getImgurl());

        // The last row of the group hides its divider. The else branch brings it back on a
        // recycled view.
        if (position == mData.size() - 1) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            helper.setVisible(R.id.v_divider, true);
        }

    }

}
