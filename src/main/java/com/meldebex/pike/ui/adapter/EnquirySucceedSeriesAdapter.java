/*
 * Binds series rows with price, name, image and an enquiry button. Each bind restores the button's
 * layout text and enables it, so this adapter keeps no enquired state: a clicked row that is
 * rebound shows the enquiry button again. A click shows a toast, marks only the current view and
 * posts a two-argument EnquiryEvent1 with the item id and an empty string.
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
import com.classic.adapter.CommonRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EnquirySucceedSeriesAdapter extends CommonRecyclerAdapter<EnquiryRecommend.DataBean.ListBean> {

    public EnquirySucceedSeriesAdapter(Context context, int layoutResId, List<EnquiryRecommend.DataBean.ListBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final EnquiryRecommend.DataBean.ListBean item, int position) {

        TextView tvEnquiry = (TextView) helper.getView().findViewById(R.id.tv_enquiry);
        // The layout text is captured once per view under the R.id.tv_enquiry tag key, before any
        // click can overwrite it with the enquired label.
        if (tvEnquiry.getTag(R.id.tv_enquiry) == null) {
            tvEnquiry.setTag(R.id.tv_enquiry, tvEnquiry.getText());
        }
        tvEnquiry.setText((CharSequence) tvEnquiry.getTag(R.id.tv_enquiry));
        tvEnquiry.setEnabled(true);

        helper.setText(R.id.tv_price, item.getPriceString())
                .setText(R.id.tv_name, item.getName())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl())
                .setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyToast.showShortToast(mContext, "询价成功");
                        helper.setText(R.id.tv_enquiry, "已询价");
                        helper.getView().findViewById(R.id.tv_enquiry).setEnabled(false);
                        EventBus.getDefault().post(new EnquiryEvent1(item.getId(),""));
                    }
                });
    }


}
