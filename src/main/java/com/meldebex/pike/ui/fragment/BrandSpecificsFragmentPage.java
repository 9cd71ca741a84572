/*
 * Shows a list of brand beans passed in through fragment arguments. newInstance attaches the
 * bundle, createView reads the listBeans array and sets up the RecyclerView with a vertical
 * LinearLayoutManager, and initData calls setupAdapter, which fills a new adapter and adds a
 * SuspensionDecoration built over the same list.
 */
package com.meldebex.pike.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.BrandSpecifics1;
import com.meldebex.pike.ui.adapter.BrandSpecificsAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.suspension.SuspensionDecoration;

import java.util.List;

public class BrandSpecificsFragmentPage extends BaseFragment {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private BrandSpecificsAdapter adapter;
    private List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX> beans;
    private LinearLayoutManager layoutManager;
    private SuspensionDecoration decoration;

    /**
     * The bundle must hold a parcelable ArrayList under listBeans, since createView reads it from
     * the arguments.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new BrandSpecificsFragmentPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.layout_listview, null);
        ButterKnife.bind(this, view);
        // getArguments is dereferenced directly, so the fragment must be created with arguments,
        // as newInstance does.
        beans = getArguments().getParcelableArrayList("listBeans");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshing(false);
        return view;
    }

    @Override
    public void initData() {
        setupAdapter();
    }

    /**
     * Any earlier adapter is cleared and the earlier decoration removed first, so calling this
     * again replaces them rather than stacking a second decoration.
     */
    private void setupAdapter() {
        if (adapter != null) {
            adapter.clear();
        }

        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
        adapter = new BrandSpecificsAdapter(context);
        recyclerView.setAdapterWithProgress(adapter);
        adapter.addAll(beans);
        // The title height of 24dp and font size of 12sp are converted to pixels and truncated to
        // int; at a density of 2.0 the height becomes 48 px.
        recyclerView.addItemDecoration(decoration = new SuspensionDecoration(context, beans)
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setTitleBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()))
                .setTitleFontColor(context.getResources().getColor(R.color.color_050B25)));
    }
}
