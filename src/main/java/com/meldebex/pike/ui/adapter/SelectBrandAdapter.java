/*
 * Shows brands grouped by initial letter. Each row holds a letter header and a nested list built
 * by SelectBrandItemAdapter from that group's brands. Tapping a brand in a nested list opens
 * BrandSpecificsActivity with its name and id. indexOfLetter finds the group row for a given
 * letter.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectHead;
import com.meldebex.pike.ui.activity.BrandSpecificsActivity;
import com.meldebex.pike.utils.ButtonUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class SelectBrandAdapter extends CommonAdapter<SelectHead.DataBean.SignListBeanX> {

    private Intent intent;


    public SelectBrandAdapter(Context context, int layoutResId, List<SelectHead.DataBean.SignListBeanX> datas) {
        super(context, layoutResId, datas);
    }

    /**
     * Linear scan that returns the first row whose letter equals the argument exactly, or -1 when
     * none does. For example, groups A, B and D searched for C give -1.
     */
    public int indexOfLetter(String letter) {
        for (int i = 0; i < mData.size(); i++) {
            SelectHead.DataBean.SignListBeanX bean = mData.get(i);
            if (bean.getLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final SelectHead.DataBean.SignListBeanX item, int position) {



        helper.setText(R.id.select_brand_letter, item.getLetter());

        // A new nested adapter is created on every bind, so the nested list always reflects the
        // group currently bound to this row.
        SelectBrandItemAdapter adapter = new SelectBrandItemAdapter(mContext, R.layout.select_brand_pre_item1, item.getSignList());

        helper.setAdapter(R.id.nest_lv, adapter);

        helper.setOnItemClickListener(R.id.nest_lv, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rapid repeat taps are dropped before any activity starts.
                if (ButtonUtil.isFastClick())
                    return;
                // The nested list's click index i selects the brand within this group's own list,
                // not the outer row.
                intent = new Intent(mContext, BrandSpecificsActivity.class);
                intent.putExtra("name", item.getSignList().get(i).getSignname());
                intent.putExtra("id", item.getSignList().get(i).getSignid() + "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

}
