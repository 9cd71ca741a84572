/*
 * Binds a recommended model's title and price to each cell, and adds the tapped model to the list
 * stored under "ModelList". A tap reads that list afresh. It stops with a toast if the model's id
 * is already there. Otherwise it builds a compare entry from the model, puts it at index 0, saves
 * the list and then posts FinishEvent. Listeners therefore read a list that already holds the new
 * entry.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PK;
import com.meldebex.pike.bean.PKRecommendBean;
import com.meldebex.pike.ui.eventbus.FinishEvent;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Grid of models recommended for comparing with the first stored model. Tapping one puts it at
 * the front of the stored compare list "ModelList" and posts FinishEvent, on which the compare
 * list reloads. group is the recommendation group the models come from.
 */
public class PKRecommendAdapter extends CommonAdapter<PKRecommendBean.DataBean.ListBean> {
    public PKRecommendAdapter(Context context, int layoutResId, List<PKRecommendBean.DataBean.ListBean> data, PKRecommendBean.DataBean group) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final PKRecommendBean.DataBean.ListBean item, int position) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_price, item.getMsrp())
                .setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read on each tap, not when the cell is bound, so entries
                        // saved elsewhere since binding are seen and kept.
                        List<PK.DataBean> modelList = ListDataSave.getList("ModelList", PK.DataBean.class);
                        for (PK.DataBean dataBean : modelList) {
                            // A model whose id is already stored only shows the toast, which says
                            // the model is already in the compare list; nothing is saved or
                            // posted.
                            if (dataBean.getId() == item.getId()) {
                                MyToast.showShortToast(mContext, "该车型已在对比列表中");
                                return;
                            }
                        }
                        // Only id, title and price are copied into the new entry.
                        PK.DataBean dataBean = new PK.DataBean();
                        dataBean.setId(item.getId());
                        dataBean.setTitle(item.getTitle());
                        dataBean.setMsrp(item.getMsrp());
                        modelList.add(0, dataBean);
                        // The save comes before the post so that code reacting to FinishEvent
                        // reads the updated list.
                        ListDataSave.saveList("ModelList", modelList);
                        EventBus.getDefault().post(new FinishEvent());
                    }
                });
    }
}
