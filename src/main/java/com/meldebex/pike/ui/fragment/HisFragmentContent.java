/*
 * Shows a paged list for one user, fetched from requestUrl with the user id, type and page number
 * as parameters. createView reads "type", "uid" and "requestCode" from the fragment arguments,
 * sets up the list and adapter, and loads page 1. The adapter's load-more callback then raises the
 * page and loads again. Each response appends its items to the adapter, and an empty first page
 * shows the no-data view.
 */
package com.meldebex.pike.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.HisPersonalList;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.HisPersonalListAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class HisFragmentContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.loading_view)
    FrameLayout loading_view;
    @BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.tv_data)
    TextView tv_data;

    /**
     * Next page to request; raised before each load-more request and lowered again when that
     * request fails.
     */
    private int page = 1;
    private HisPersonalListAdapter adapter;
    private String type;
    private String userId;
    /**
     * Public and read on every load; since createView issues the first request, a different URL
     * must be set before the view is created.
     */
    public String requestUrl = "https://api.example/c4/user-space/myspace-list";
    private int requestCode;

    public static Fragment newInstance(Bundle bundle) {
        Fragment frag = new HisFragmentContent();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        ButterKnife.bind(this, rootView);
        tv_data.setVisibility(View.VISIBLE);
        tv_data.setText("暂无数据");
        lv_item_news.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HisPersonalListAdapter(getActivity());
        lv_item_news.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(null);
        lv_item_news.setEnabled(false);
        // Requires arguments to be set, as newInstance does; these three values go into every
        // request.
        type = getArguments().getString("type");
        userId = getArguments().getString("uid");
        requestCode = getArguments().getInt("requestCode");
        loadData();
        return rootView;
    }

    @Override
    public void initListeners() {

    }

    public void loadData() {
        params.clear();
        params.put("userid", userId);
        params.put("type", type);
        params.put("page", page + "");
        HttpLoader.request(requestUrl, params, HisPersonalList.class, requestCode, new HttpLoader.ResponseListener() {
            private HisPersonalList personalList;

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                personalList = (HisPersonalList) response;
                adapter.addAll(personalList.getData());
                if (null != loading_view) {
                    loading_view.setVisibility(View.GONE);
                }

                // Only an empty first page counts as no data; an empty later page keeps the
                // existing items and hides the view.
                if (page == 1 && personalList.getData().size() == 0) {
                    //显示无数据显示
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // A failed later page rolls the counter back and pauses loading more, so the next
                // load-more asks for the same page: failing on page 3 resets page to 2, and the
                // next onLoadMore requests 3 again. A failed first page keeps page at 1.
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
                if (null != loading_view) {
                    loading_view.setVisibility(View.GONE);
                }
            }
        }, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }
}
