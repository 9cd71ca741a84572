package com.meldebex.pike.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.ui.fragment.mainModule.ChannelNewsFragment;

import java.util.ArrayList;

/**
 * Home feed pages: one news list per channel. titles and names share one index; each page lists
 * the channel of its name.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<String> names;

    public MyPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<String> names) {
        super(fm);
        this.titles = titles;
        this.names = names;
    }

    @Override
    public Fragment getItem(int position) {
        return ChannelNewsFragment.newInstance(names.get(position));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
