/*
 * Pager adapter that makes one BrandSpecificsFragmentPage per ListBeanXX entry, passing that
 * entry's inner list in the fragment's Bundle under "listBeans". The count follows the held list,
 * which is kept by reference, so later changes to it change the pages.
 */
package com.meldebex.pike.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.bean.BrandSpecifics1;
import com.meldebex.pike.ui.fragment.BrandSpecificsFragmentPage;

import java.util.ArrayList;
import java.util.List;

public class BrandSpecificsPageAdapter extends FragmentStatePagerAdapter {

    private List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX> beans;

    public BrandSpecificsPageAdapter(FragmentManager fragmentManager, List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX> beans) {
        super(fragmentManager);
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Fragment getItem(int position) {

        Bundle args = new Bundle();
        // The raw ArrayList cast needs getList() to return an ArrayList at runtime; any other List
        // type throws ClassCastException.
        args.putParcelableArrayList("listBeans", (ArrayList) beans.get(position).getList());

        return BrandSpecificsFragmentPage.newInstance(args);
    }
}
