/*
 * Binds recommended series rows as a list adapter with name, image and an enquiry button. The
 * button's label and enabled state come from the enquiredIds list passed in by the caller.
 * Clicking the button shows a toast, marks that row as enquired and posts an EnquiryEvent1
 * carrying the item id on the default EventBus.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryRecommend;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.eventbus.EnquiryEvent1;
import com.meldebex.pike.utils.MyToast;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EnquiryRecommendAdapter extends CommonAdapter<EnquiryRecommend.DataBean.ListBean> {
    /**
     * Ids already enquired; the adapter only reads this list, so a row stays marked across rebinds
     * only if the id is added to it from outside.
     */
    private ArrayList<Integer> enquiredIds;

    public EnquiryRecommendAdapter(Context context, int layoutResId, List<EnquiryRecommend.DataBean.ListBean> data, ArrayList<Integer> enquiredIds) {
        super(context, layoutResId, data);
        this.enquiredIds = enquiredIds;

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final EnquiryRecommend.DataBean.ListBean item, int position) {
        // A recycled row starts again from the layout's own text, enabled.
        View tvEnquiry = helper.getView().findViewById(R.id.tv_enquiry);
        // The first time this view is bound, its layout label is stored as a tag keyed by
        // R.id.tv_enquiry, so later binds can restore it after the 已询价 text replaced it.
        if (tvEnquiry.getTag(R.id.tv_enquiry) == null) {
            tvEnquiry.setTag(R.id.tv_enquiry, ((TextView) tvEnquiry).getText().toString());
        }
        helper.setText(R.id.tv_enquiry, (String) tvEnquiry.getTag(R.id.tv_enquiry));
        tvEnquiry.setEnabled(true);

        for (int i = 0; i < enquiredIds.size(); i++) {
            if (enquiredIds.get(i).intValue() == item.getId()) {

                helper.setText(R.id.tv_enquiry, "已询价");
                helper.getView().findViewById(R.id.tv_enquiry).setEnabled(false);

            }
        }

        helper.setText(R.id.tv_name, item.getName())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl())
                .setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyToast.showShortToast(mContext, "询价成功");
                        helper.setText(R.id.tv_enquiry, "已询价");
                        helper.getView().findViewById(R.id.tv_enquiry).setEnabled(false);
                        EventBus.getDefault().post(new EnquiryEvent1(item.getId()));
                    }
                });
    }


}
