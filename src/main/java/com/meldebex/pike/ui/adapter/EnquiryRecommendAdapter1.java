/*
 * Binds recommended car rows with name, price, image, an enquiry button and a row click that opens
 * CarSpecificsActivity with the item's name and id. Which ids were enquired is tracked inside the
 * adapter in mEnquiredIds, so the marked state is restored on every bind, including recycled rows.
 * An enquiry click records the id, marks the row, shows a toast and posts an EnquiryEvent1.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryRecommend1;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.eventbus.EnquiryEvent1;
import com.meldebex.pike.utils.MyToast;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EnquiryRecommendAdapter1 extends CommonAdapter<EnquiryRecommend1.DataBean> {

    /**
     * String ids enquired during this adapter's lifetime; adding the same id twice has no effect
     * because it is a set.
     */
    private final Set<String> mEnquiredIds = new HashSet<>();

    public EnquiryRecommendAdapter1(Context context, int layoutResId, List<EnquiryRecommend1.DataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final EnquiryRecommend1.DataBean item, int position) {
        TextView enquiry = (TextView) helper.getView().findViewById(R.id.tv_enquiry);
        if (enquiry.getTag() == null) {
            // The first bind of a view stores its layout text in the untagged slot, and every row
            // that is not enquired gets that text back.
            enquiry.setTag(enquiry.getText());
        }
        boolean enquired = mEnquiredIds.contains(item.getId());
        enquiry.setText(enquired ? "已询价" : (CharSequence) enquiry.getTag());
        enquiry.setEnabled(!enquired);

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, item.getPriceString())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl())
                .setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyToast.showShortToast(mContext, "询价成功");
                        mEnquiredIds.add(item.getId());
                        helper.setText(R.id.tv_enquiry, "已询价");
                        helper.getView().findViewById(R.id.tv_enquiry).setEnabled(false);
                        // getId must hold a decimal integer string here, otherwise
                        // Integer.parseInt throws NumberFormatException inside the click handler.
                        EventBus.getDefault().post(new EnquiryEvent1(Integer.parseInt(item.getId())));
                    }
                })
                .setOnClickListener(R.id.ll_item, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CarSpecificsActivity.class);
                        intent.putExtra("name", item.getName());
                        intent.putExtra("id", item.getId());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
    }


}
