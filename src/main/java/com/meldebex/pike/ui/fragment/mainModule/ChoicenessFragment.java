/*
 * Shows a pull-to-refresh, two-column staggered list of news items fetched page by page from a
 * remote endpoint, and opens a detail screen when an item is tapped. createView binds the views,
 * configures the list and adapter, and fires the first request. onRefresh resets to page 1 and
 * onLoadMore advances the page, and both then call loadData. loadData's callback either replaces
 * the adapter contents (page 1) or appends to them, and carries forward a last-item cursor from
 * each response. setListeners dereferences the adapter, so it depends on createView having run
 * first.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.adapter.ChoicenessDataListAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.EasyRecyclerView.decoration.SpaceDecoration;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;
import com.meldebex.pike.utils.Utils;

/*精选页面Fragment*/
public class ChoicenessFragment extends BaseFragment
        implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in by ButterKnife.bind in createView; null before that and after unbind.
     */
    @BindView(R.id.rv_data)
    EasyRecyclerView rv_data;
    @BindView(R.id.loading_view) View loading_view;
    @BindView(R.id.ll)
    View ll;

    // 适配器列表
    private ChoicenessDataListAdapter adapter;
    private int mode;

    //精选数据地址
    private String hotColumnUrl = "https://api.autonews.example/news/hot-column-list/list";
    //精选列表地址
    private String newsIndexUrl = "https://api.autonews.example/news/story/news-index";

    /**
     * Paging cursor sent as data_last_id. Each successful response that carries data replaces it,
     * so the server can continue after the last item already shown.
     */
    private String lastId = "0";
    /**
     * 1-based page number. A value of 1 means a first load or refresh, and the list is cleared
     * when that response arrives.
     */
    private int page = 1;
    private String sortOrder = "0";
    /**
     * Overwritten in createView from preferences, where a missing key yields "0"; sent as prov and
     * city with every request.
     */
    private String province = "";
    private String city = "";
    private LinearLayoutManager layoutManager;

    private Intent intent;
    // 定义选中的对象
    private NewsItem.DataEntity.Data1Entity selectedItem;


    //领取数据
    private void loadData() {
        // The params map is emptied first so keys from any earlier request don't carry over into
        // this one.
        params.clear();
        params.put("page", page + "");
        params.put("act", "news-list");
        params.put("data_last_id", lastId);
        params.put("prov", province);
        params.put("city", city);
        params.put("from", "1");
        params.put("name", "pk");

        // 401 is the request code handed back to the callbacks; the response body is parsed into a
        // NewsItem.
        HttpLoader.request("https://api.autonews.example/c4/data-v1/execute", params, NewsItem.class, 401, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewsItem data = (NewsItem) response;

                // Page 1 means a first load or a pull-to-refresh, so the old items are dropped
                // before the new ones are added.
                if (page == 1) {
                    adapter.clear();
                }

                // A response without a data block leaves the cursor unchanged and adds nothing; on
                // page 1 the list then stays empty.
                if (data.getData() != null){
                    lastId = data.getData().getData_last_id();
                    adapter.addAll(data.getData().getData1());
                }
                adapter.notifyDataSetChanged();
                // The null check covers the callback arriving after the views were unbound.
                if (loading_view != null) loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                // A failed load-more rolls page back, so the next onLoadMore asks for the same
                // page again: if page 3 fails, page returns to 2 and the next scroll requests 3.
                // pauseMore stops the footer from loading on its own.
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (loading_view != null) loading_view.setVisibility(View.GONE);
            }
        });
    }

    //赋值动作
    @Override
    public void setListeners() {
        //列表点击事件
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the tapped item's link, id (as a string), share image, title and query
                // link to the detail screen, then plays the custom open animation.
                selectedItem = adapter.getItem(position);
                intent = new Intent(context, NewDetaActivity.class);
                intent.putExtra("url", selectedItem.getUrl());
                intent.putExtra("id", "" + selectedItem.getId());
                intent.putExtra("imgurl", selectedItem.getSharePic());
                intent.putExtra("title", selectedItem.getTitle());
                intent.putExtra("queryUrl", selectedItem.getQueryUrl());
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {

        rootView = View.inflate(context, R.layout.fragment_choiceness, null);
        ButterKnife.bind(this, rootView);

        StatusBarUtil.applyStatusBarOffset(getActivity(), ll);//全局设置上移
        Utils.setStatusBarDarkMode(true, getActivity());

        province = SharedPreferencesUitl.getString(context, "province", "0");
        city = SharedPreferencesUitl.getString(context, "city", "0");



        // Two columns with vertical scrolling, and a 4 dp gap between cells from SpaceDecoration.
        rv_data.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ChoicenessDataListAdapter(getActivity());
        rv_data.setAdapterWithProgress(adapter);
        rv_data.addItemDecoration(new SpaceDecoration(UIUtils.dp2px(4.0F)));

        rv_data.setEmptyView(R.layout.layout_empty);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(null);//取消提示加载更多提示语
        rv_data.setRefreshListener(this);
        // The first request is sent only after the adapter exists, because its callback writes
        // into the adapter.
        loadData();


        return rootView;
    }

    //获取下一页地址
    @Override
    public void onLoadMore() {
        // Incremented before the request; loadData's error path decrements it again if the request
        // fails.
        page++;
        loadData();
    }

    //下拉动作
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear the list before adding the new results.
        page = 1;
        loadData();
    }
}
