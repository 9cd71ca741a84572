/*
 * Binds each coupon of a series into a CommonRecyclerAdapter row, writing its price into tv_price
 * and its title into tv_title.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewCarSpecifics;

import java.util.List;

/**
 * The coupons of a series, in a horizontal list: value and title.
 */
public class CouponAdapter extends CommonRecyclerAdapter<NewCarSpecifics.DataBeanX.SeriesinfoBean.CardList> {

    /**
     * Takes an Activity rather than any Context; the coupons list backs the rows.
     */
    public CouponAdapter(Activity activity, int layoutId, List<NewCarSpecifics.DataBeanX.SeriesinfoBean.CardList> coupons) {
        super(activity, layoutId, coupons);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewCarSpecifics.DataBeanX.SeriesinfoBean.CardList item, int position) {
        // The price is set as returned by getPrice, with no formatting added here.
        helper.setText(R.id.tv_price, item.getPrice())
                .setText(R.id.tv_title, item.getTitle());
    }
}
