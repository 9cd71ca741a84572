package com.meldebex.pike.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.bean.CarMarkPersonal;
import com.meldebex.pike.ui.fragment.FragmentCarMarkContent;

import java.util.List;

/**
 * One tab per list entry of an author's profile; each tab lists the author's stories of the
 * entry's type.
 */
public class CarMarkPersonalPagerAdapter extends FragmentStatePagerAdapter {

    private List<CarMarkPersonal.DataBean.ListBean> tabList;
    private String userId;

    public CarMarkPersonalPagerAdapter(FragmentManager fm, List<CarMarkPersonal.DataBean.ListBean> tabList, String userId) {
        super(fm);
        this.tabList = tabList;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        // A null list yields no pages, as the profile's tab count does.
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("type", tabList.get(position).getType());
        bundle.putString("uid", userId);
        return FragmentCarMarkContent.newInstance(bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getName();
    }
}
