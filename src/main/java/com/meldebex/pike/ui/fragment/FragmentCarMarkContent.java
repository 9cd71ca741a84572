/*
 * Shows a paged list of stories: createView binds the views, sets up the adapter with a load-more
 * footer and reads type and uid, then loadData fetches page 1. Each onLoadMore raises page and
 * fetches the next page, and the results are appended. The shared params map is cleared and
 * refilled for every request, and page is stepped back when a later page fails so that the same
 * page is asked for again.
 */
package com.meldebex.pike.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarMarkHisPersonalList;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.viewHolder.CarMarkHisStoryHolder;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * One paged story list on an author's profile. type and uid come from the bundle passed to
 * newInstance. Likes and shares of a row are posted as CarMarkShareData, which the profile
 * screen handles.
 */
public class FragmentCarMarkContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * These four are not assigned here; they are used only after ButterKnife.bind in createView
     * fills them.
     */
    View loading_view;
    View no_datao;
    MagicIndicator magicIndicator;
    EasyRecyclerView lv_item_news;

    /**
     * The page last requested, starting at 1; onLoadMore raises it before each request.
     */
    private int page = 1;
    private String type;
    private String userId;
    private RecyclerArrayAdapter<CarMarkHisPersonalList.DataBean> adapter;
    public String listUrl = "https://api.autonews.example/user/person/author-story";

    public static Fragment newInstance(Bundle bundle) {
        Fragment frag = new FragmentCarMarkContent();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_car_mark_content, null);
        ButterKnife.bind(this, rootView);
        // The stories of one tab need no sub tabs.
        magicIndicator.setVisibility(View.GONE);
        lv_item_news.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerArrayAdapter<CarMarkHisPersonalList.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new CarMarkHisStoryHolder(parent);
            }
        };
        lv_item_news.setAdapterWithProgress(adapter);
        // Passing this as the listener means that reaching the footer calls onLoadMore.
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(null);
        // Read after the adapter is set up but before loadData, which needs both values for its
        // parameters.
        type = getArguments().getString("type");
        userId = getArguments().getString("uid");
        loadData();
        return rootView;
    }

    public void loadData() {
        params.clear();
        params.put("id", userId);
        params.put("type", type);
        params.put("page", page + "");
        HttpLoader.get(listUrl, params, CarMarkHisPersonalList.class, 360, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                CarMarkHisPersonalList storyList = (CarMarkHisPersonalList) response;
                adapter.addAll(storyList.getData());
                loading_view.setVisibility(View.GONE);
                // The empty view appears only when the first page brings nothing; an empty later
                // page keeps it hidden, so page 3 returning an empty list leaves the rows of pages
                // 1 and 2 on screen.
                boolean empty = page == 1 && (storyList.getData() == null || storyList.getData().isEmpty());
                no_datao.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // A failed later page is undone: if page 2 fails, page goes back to 1 and the next
                // load-more asks for 2 again, while pauseMore stops the footer from loading. A
                // failed first page leaves page at 1.
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }
}
