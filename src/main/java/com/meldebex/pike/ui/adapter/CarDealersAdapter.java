/*
 * Pager adapter with exactly two FragmentCarsDealers pages that share the model, province and city
 * ids and the isModel flag given to the constructor, each copied into a fresh Bundle on every
 * getItem call. The pages differ only in the sort string: page 0 gets "0" and page 1 gets "1".
 * instantiateItem only delegates to FragmentStatePagerAdapter.
 */
package com.meldebex.pike.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.ui.fragment.FragmentCarsDealers;

/**
* @Description: 经销商页面适配器
*/
public class CarDealersAdapter extends FragmentStatePagerAdapter {
    private String modelId;
    private String provinceId;
    private String cityId;
    private boolean isModel;

    public CarDealersAdapter(FragmentManager fragmentManager ,String modelId, String provinceId, String cityId, boolean isModel) {
        super(fragmentManager);
        this.modelId = modelId;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.isModel = isModel;
    }

    @Override
    public FragmentCarsDealers getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", modelId);
        bundle.putString("provid", provinceId);
        bundle.putString("cityid", cityId);
        bundle.putBoolean("isModel",isModel);
        // Any position other than 0 maps to "1"; with a count of 2 that is only position 1.
        if (position==0){
            bundle.putString("sort","0");
        }else {
            bundle.putString("sort","1");
        }
        return FragmentCarsDealers.newInstance(bundle);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
