/*
 * Pager adapter for the community tabs: page i has titles[i] as its tab title and a
 * CommunityContentFragment built with urls[i] under the url key. FragmentStatePagerAdapter creates
 * fragments through getItem on demand and can destroy off-screen ones while keeping their saved
 * state.
 */
package com.meldebex.pike.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.ui.fragment.mainModule.CommunityContentFragment;

public class  CommunityAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private String[] urls;

    public CommunityAdapter(FragmentManager fm, String[] titles, String[] urls) {
        super(fm);
        this.titles = titles;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so urls must be at least as long or getItem fails with
        // an index error.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager needs the page; only the url argument
        // differs between positions.
        Bundle bundle = new Bundle();
        bundle.putString("url",urls[position]);
        return CommunityContentFragment.newInstance(bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Delegates unchanged to FragmentStatePagerAdapter, which reuses a fragment it still holds
        // or calls getItem for the position.
        return super.instantiateItem(container, position);
    }

}
