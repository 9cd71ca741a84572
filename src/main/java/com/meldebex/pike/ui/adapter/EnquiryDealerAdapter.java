/*
 * Binds dealer rows with name, address, a checkbox image chosen by the item's state flag, a
 * brand-shop badge and a call button. Tapping call opens a bottom sheet built from
 * layout_enquiry_call_phone, whose call and cancel buttons both dismiss it; only the call button
 * dials the item's telephone through AppInfoUtil. The sheet that is open is kept in the public
 * bottomDialog field, which the button handlers read to dismiss it and then clear.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryDealer;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.meldebex.pike.utils.AppInfoUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.List;

public class EnquiryDealerAdapter extends CommonRecyclerAdapter<EnquiryDealer.DataBean> {
    /**
     * Holds the sheet opened by the latest call tap; each tap replaces it, and either sheet button
     * sets it back to null after dismissing.
     */
    public BottomDialog bottomDialog;

    public EnquiryDealerAdapter(Context context, int layoutResId, List<EnquiryDealer.DataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final EnquiryDealer.DataBean item, final int position) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_address, item.getAddress())
                .setOnClickListener(R.id.tv_call_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext must be a FragmentActivity, because the sheet is shown through
                        // its support fragment manager; any other context makes this cast throw
                        // ClassCastException.
                        bottomDialog =
                                BottomDialog.create(((FragmentActivity) mContext).getSupportFragmentManager());
                        bottomDialog.setLayoutRes(R.layout.layout_enquiry_call_phone)
                                .setViewListener(new BottomDialog.ViewListener() {
                                    @Override
                                    public void bindView(View v) {
                                        // bindView receives the sheet's own view, so both buttons
                                        // are looked up there rather than in the row.
                                        TextView tv_call = v.findViewById(R.id.tv_call);
                                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                                        tv_call.setText("呼叫  " + item.getTelephone());
                                        tv_call.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AppInfoUtil.callPhone(mContext, item.getTelephone());
                                                // Dismisses through the field, so it acts on the
                                                // sheet most recently opened from this adapter.
                                                bottomDialog.dismiss();
                                                bottomDialog = null;
                                            }
                                        });

                                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                bottomDialog.dismiss();
                                                bottomDialog = null;
                                            }
                                        });

                                    }
                                })
                                .setDimAmount(0.6f)
                                .setCancelOutside(true)
                                .show();

                    }
                });

        // state picks between the selected and normal checkbox drawables on every bind, so a
        // recycled row never keeps the previous item's check.
        if (item.isState()) {
            helper.setImageDrawable(R.id.iv_checkbox, mContext.getDrawable(R.drawable.check_select1));
        } else {
            helper.setImageDrawable(R.id.iv_checkbox, mContext.getDrawable(R.drawable.check_normal1));
        }
        // Only brandshop values "1" and "2" set a badge; any other value clears the badge image.
        if (item.getBrandshop().equals("1")) {
            helper.setImageDrawable(R.id.iv_brand_shop, mContext.getDrawable(R.drawable.enquiry_4s));
        } else if (item.getBrandshop().equals("2")) {
            helper.setImageDrawable(R.id.iv_brand_shop, mContext.getDrawable(R.drawable.enquiry_zh));
        } else {
            helper.setImageDrawable(R.id.iv_brand_shop, null);
        }

    }

}
