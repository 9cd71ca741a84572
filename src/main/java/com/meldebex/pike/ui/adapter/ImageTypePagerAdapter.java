/*
 * Pages one fragment per photo class, passing each fragment its pic_class_id under picId and using
 * the class name as the tab title. Class id 0 gets ImageDepotTypesFragment; any other id gets
 * ImageDepotFragment1.
 */
package com.meldebex.pike.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.bean.PotoDepot;
import com.meldebex.pike.ui.fragment.cars.ImageDepotFragment1;
import com.meldebex.pike.ui.fragment.cars.ImageDepotTypesFragment;

import java.util.ArrayList;

public class ImageTypePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<PotoDepot.DataEntity.ClassListEntity> classList;

    public ImageTypePagerAdapter(FragmentManager fm, ArrayList<PotoDepot.DataEntity.ClassListEntity> classList) {
        super(fm);
        this.classList = classList;

    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("picId", classList.get(position).getPic_class_id());
        // Because this is a string comparison, only the exact text 0 selects the types fragment;
        // an id such as 00 goes to ImageDepotFragment1.
        if (classList.get(position).getPic_class_id().equals("0")) {
            return ImageDepotTypesFragment.newInstance(bundle);
        } else {
            return ImageDepotFragment1.newInstance(bundle);
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classList.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates unchanged to FragmentStatePagerAdapter, which restores a saved fragment for
        // the position or else calls getItem.
        return super.instantiateItem(container, position);
    }

}
