/*
 * Fills one CommonAdapter row per model with its name and guide price and turns a tap into an
 * EventBus post, so the screen that subscribes, not the adapter, handles the choice.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryCarModel;
import com.meldebex.pike.ui.eventbus.EnquiryEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Models of a series to pick from: name and guide price. Tapping a row posts EnquiryEvent with
 * the model id.
 */
public class EnquiryCarModelAdapter extends CommonAdapter<EnquiryCarModel.DataBean.PrdlistBean> {

    public EnquiryCarModelAdapter(Context context, int layoutResId, List<EnquiryCarModel.DataBean.PrdlistBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final EnquiryCarModel.DataBean.PrdlistBean item, int position) {
        // The click listener is set anew on each bind, so a reused row posts the id of the item it
        // now shows rather than the one it showed before.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, item.getMsrp())
                .setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posted on the default bus; nothing happens unless a subscriber for
                        // EnquiryEvent is registered.
                        EventBus.getDefault().post(new EnquiryEvent(item.getId()));
                    }
                });
    }
}
