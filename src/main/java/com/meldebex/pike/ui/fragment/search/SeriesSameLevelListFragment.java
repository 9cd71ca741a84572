package com.meldebex.pike.ui.fragment.search;

import android.os.Bundle;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchComposite;
import com.meldebex.pike.ui.adapter.SearchSameCarSeriesAdapter;
import com.meldebex.pike.ui.view.AutoHeightViewPager;

import java.util.ArrayList;

/**
 * A tab under the series card of the composite search: series of the same class, each with a
 * button that compares it with the searched series.
 */
public class SeriesSameLevelListFragment extends CarModelListFragment {

    public static Fragment newInstance(Bundle bundle, AutoHeightViewPager viewPager) {
        SeriesSameLevelListFragment fragment = new SeriesSameLevelListFragment();
        fragment.setArguments(bundle);
        fragment.viewPager = viewPager;
        return fragment;
    }

    @Override
    protected ListAdapter createAdapter(ArrayList<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> list) {
        return new SearchSameCarSeriesAdapter(context, R.layout.search_same_series_item, list);
    }
}
