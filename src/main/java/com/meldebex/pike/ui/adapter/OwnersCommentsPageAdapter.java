package com.meldebex.pike.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.ui.fragment.cars.OwnersCommentsFragment;

/**
 * The review tabs of the owner reviews screen, one OwnersCommentsFragment a title; the tab's index
 * is its order (0 all, 1 newest, 2 most helpful).
 */
public class OwnersCommentsPageAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    public OwnersCommentsPageAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("order", position);
        return OwnersCommentsFragment.newInstance(bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
