/*
 * Pager adapter that makes one BrandSpecificsFragment per ListsBean, putting the bean under
 * "listBeans" as a parcelable and its page index under "position". The page count is the held
 * list's size, read on each call.
 */
package com.meldebex.pike.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.bean.BrandSpecifics1;
import com.meldebex.pike.ui.fragment.BrandSpecificsFragment;

import java.util.List;

public class BrandStateAdapter extends FragmentStatePagerAdapter {

    private List<BrandSpecifics1.DataBean.ListsBean> lists;

    public BrandStateAdapter(FragmentManager fragmentManager, List<BrandSpecifics1.DataBean.ListsBean> lists) {
        super(fragmentManager);
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putParcelable("listBeans", lists.get(position));
        // The fragment gets its own page index, e.g. the third page gets 2.
        args.putInt("position", position);
        return BrandSpecificsFragment.newInstance(args);
    }
}
