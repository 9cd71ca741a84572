package com.meldebex.pike.ui.fragment.mainModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsDetail;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SmallVideoItem;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.VerticalVideoActivity;
import com.meldebex.pike.ui.activity.WebVideoPlayActivity1;
import com.meldebex.pike.ui.adapter.NewsListAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.GsonUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.WeakDataHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * One channel page of the home feed (MyPagerAdapter): a paged news list of the channel named by the
 * "name" argument. HomeRefreshEvent type 0 with this channel's name loads it again from page 1; a
 * tap opens the article, or a video row's page. The small-video channel plays its list in VerticalVideoActivity instead,
 * which pages on by itself and hands the list back with HomeRefreshEvent type 2.
 */
public class ChannelNewsFragment extends BaseFragment
        implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView rv_data;
    private View loading_view;
    private NewsListAdapter adapter;
    private String channel;
    private String lastId = "0";
    private int page = 1;
    /**
     * The small videos handed to VerticalVideoActivity, kept here because WeakDataHolder holds
     * them weakly.
     */
    private List<SmallVideoItem.DataBeanX.DataBean> videos;

    public static ChannelNewsFragment newInstance(String name) {
        ChannelNewsFragment fragment = new ChannelNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadData() {
        params.clear();
        params.put("act", "news-list");
        params.put("name", channel);
        params.put("page", page + "");
        params.put("data_last_id", lastId);
        params.put("prov", SharedPreferencesUitl.getString(context, "province", "0"));
        params.put("city", SharedPreferencesUitl.getString(context, "city", "0"));
        HttpLoader.request("https://api.autoportal.example/c4/data-v1/execute", params, NewsItem.class, 403, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewsItem data = (NewsItem) response;
                if (page == 1) {
                    adapter.clear();
                }
                if (data.getData() != null) {
                    lastId = data.getData().getData_last_id();
                    adapter.addAll(data.getData().getData1());
                }
                rv_data.setRefreshing(false);
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                rv_data.setRefreshing(false);
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_channel_news, null);
        rv_data = rootView.findViewById(R.id.rv_data);
        loading_view = rootView.findViewById(R.id.loading_view);
        channel = getArguments().getString("name");
        rv_data.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewsListAdapter(context);
        rv_data.setAdapter(adapter);
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(R.layout.view_nomore);
        rv_data.setRefreshListener(this);
        EventBus.getDefault().register(this);
        loadData();
        return rootView;
    }

    @Override
    public void setListeners() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (channel.equals("smallvideo")) {
                    openVideos(position);
                    return;
                }
                NewsItem.DataEntity.Data1Entity item = adapter.getItem(position);
                // The recommended-authors row opens an author from its grid, not an article.
                if ("recommend".equals(item.getView_type())) {
                    return;
                }
                if (item.getType() != 0) {
                    openVideo(item);
                    return;
                }
                openNewsDetail(item.getUrl(), item.getId() + "", item.getSharePic(), item.getTitle(), item.getQueryUrl());
            }
        });
    }

    /**
     * Opens a video row (type not 0) in WebVideoPlayActivity1 on the home list's player (type
     * "home"), handing on its detail: the video file, named and covered as the page's
     * buildNewsDetail names and covers it.
     */
    private void openVideo(NewsItem.DataEntity.Data1Entity item) {
        NewsDetail detail = item.getDetail().get(0);
        detail.setName(item.getTitle());
        detail.setImgurl(item.getPiclist().get(0));
        Intent intent = new Intent(context, WebVideoPlayActivity1.class);
        intent.putExtra("id", item.getId() + "");
        intent.putExtra("data", detail);
        intent.putExtra("type", "home");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Plays the small videos from this position; the player loads the pages after the ones shown.
     */
    private void openVideos(int position) {
        videos = GsonUtil.fromJson("{\"data\":{\"data\":" + GsonUtil.toJson(adapter.getAllData()) + "}}", SmallVideoItem.class).getData().getData();
        WeakDataHolder.getInstance().put("videoUrlList", videos);
        Intent intent = new Intent(context, VerticalVideoActivity.class);
        intent.putExtra("position", position);
        // The next page to load, as VerticalVideoActivity asks for it.
        intent.putExtra("page", page + 1);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    public void onEventMainThread(HomeRefreshEvent event) {
        if (event.getType() == 0 && channel.equals(event.getUrl())) {
            onRefresh();
        }
        // Back from the player: its list (items), the video shown last (count), the next page (total).
        if (event.getType() == 2 && channel.equals("smallvideo") && event.getItems() != null) {
            adapter.clear();
            adapter.addAll(GsonUtil.fromJson("{\"data\":{\"data\":" + GsonUtil.toJson(event.getItems()) + "}}", NewsItem.class).getData().getData1());
            page = event.getTotal() - 1;
            rv_data.scrollToPosition(event.getCount());
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        lastId = "0";
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
