package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryRecommend;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.eventbus.EnquiryEvent1;
import com.meldebex.pike.utils.MyToast;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Recycler list of series with price. It has no enquired-id check, so each row's button starts as
 * the layout defines it.
 */
public class EnquirySucceedSeriesAdapter extends CommonRecyclerAdapter<EnquiryRecommend.DataBean.ListBean> {

    public EnquirySucceedSeriesAdapter(Context context, int layoutResId, List<EnquiryRecommend.DataBean.ListBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void a(BaseAdapterHelper helper, final EnquiryRecommend.DataBean.ListBean item, int position) {

        helper.K(R.id.tv_price, item.getPriceString())
                .K(R.id.tv_name, item.getName())
                .s(new UniversalImageLoad())
                .u(R.id.iv_img, item.getImgurl())
                .x(R.id.tv_enquiry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyToast.showShortToast(a, "询价成功");
                        helper.K(R.id.tv_enquiry, "已询价");
                        helper.f().findViewById(R.id.tv_enquiry).setEnabled(false);
                        // Uses the two-argument EnquiryEvent1 constructor with an empty second
                        // value, while the other enquiry adapters pass only the id.
                        EventBus.getDefault().post(new EnquiryEvent1(item.getId(),""));
                    }
                });
    }


}
