/*
 * Shows a paged list of price-reduction offers, with brand, area and sort tabs that open the
 * hosting activity's right-hand drawer. createContentView builds the list, its load-more footer
 * and an empty view, then calls onRefresh, which resets page to 1 and fetches the first page
 * through loadList. onLoadMore fetches each later page, and showList appends every response to
 * both items and the adapter. loadCondition separately fetches the filter options into condition,
 * whose first three entries label the tabs, and onClick will not open the drawer until they have
 * arrived. The page number and any chosen filters reach the server through the inherited
 * paramsMap.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.JiangJiaTiaoJian;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.ReducePrice;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.adapter.ReducePriceAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;

import java.util.ArrayList;

/**
 * Implements its own tab clicks, load-more and pull-to-refresh, so the adapter and list view call
 * back into this fragment.
 */
public class ReducePriceFragment extends BaseFragment implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "REDUCEPRICEFRAGMENT";
    /**
     * Latest list response; it stays null until a page arrives, and onHiddenChanged treats null as
     * a reason to reload.
     */
    private ReducePrice reducePrice;
    private View rootView;
    private EasyRecyclerView recyclerView;
    private ReducePriceAdapter adapter;
    /**
     * Running copy of every row handed to the adapter; its size decides whether the empty view is
     * shown.
     */
    public ArrayList<ReducePrice.DataEntity.ListEntity> items = new ArrayList<>();
    /**
     * Number of the next page to request; loadList sends the current value, while onRefresh and
     * onLoadMore move it forward.
     */
    private int page = 1;
    private FrameLayout loadLayout;

    private TextView brandView;
    private TextView areaView;
    private TextView sortView;
    /**
     * Filter options from loadCondition; null until that request succeeds, and while null the tabs
     * only show a network toast.
     */
    private JiangJiaTiaoJian condition;

    private View brandLine;
    private View areaLine;
    private View sortLine;

    private DrawerLayout drawerLayout;

    private MainActivity mainActivity;

    private View emptyView;
    private TextView emptyTitle;
    private TextView emptyHint;

    /**
     * A null list in the response skips the append and the empty-state logic, but the loading
     * overlay is still hidden at the end.
     */
    private void showList() {
        if (reducePrice.getData().getList() != null) {
            // The loading overlay is raised only for the first page and is hidden again before the
            // method returns.
            if (page == 1) {
                loadLayout.setVisibility(View.VISIBLE);
            }
            items.addAll(reducePrice.getData().getList());
            adapter.addAll(reducePrice.getData().getList());

            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);

                // loadList always puts "page", so more than one entry means another key, such as a
                // filter, is present; with only the page, the empty view keeps its layout text.
                if (paramsMap.size() > 1) {
                    // Three cases: an empty txt or the placeholder 不限 titles the view with the
                    // brand and asks for another brand; a missing signname titles it with the area
                    // alone; otherwise the title joins area and brand.
                    if ("".equals(paramsMap.get("txt")) || paramsMap.get("txt").equals("不限")) {
                        emptyTitle.setText(paramsMap.get("signname"));
                        emptyHint.setText("没有降价活动，请重新选择其他品牌");
                    } else if (paramsMap.get("signname") == null) {
                        emptyTitle.setText(paramsMap.get("txt"));
                        emptyHint.setText("地区没有降价活动，请重新选择周边地区");
                    } else {
                        emptyTitle.setText(paramsMap.get("txt") + "地区没有" + paramsMap.get("signname"));
                        emptyHint.setText("降价活动，请重新选择周边地区或其他品牌");
                    }
                }
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        loadLayout.setVisibility(View.GONE);
    }

    @Override
    public void init() {

        brandView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        sortView.setOnClickListener(this);

        // Filter-option endpoint (act=getjiangjiacondition), separate from the getjiangjialist
        // endpoint used for rows.
        String url = "https://api.carinfo.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjiacondition";
        loadCondition(url);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openWebPage(adapter.getItem(position).getUrl(), "降价促销详情");
            }
        });

    }

    @Override
    public View createContentView() {
        // Builds the full view tree and wires the list: an adapter with a progress view, a footer
        // that calls onLoadMore, a no-more footer, and pull-to-refresh that calls onRefresh.
        rootView = View.inflate(context, R.layout.reduce_price_layout, null);
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReducePriceAdapter(getActivity(), "");
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);

        brandView = (TextView) rootView.findViewById(R.id.tv_brand);
        areaView = (TextView) rootView.findViewById(R.id.tv_area);
        sortView = (TextView) rootView.findViewById(R.id.tv_sort);

        brandLine = rootView.findViewById(R.id.view_line_brand);
        areaLine = rootView.findViewById(R.id.view_line_area);
        sortLine = rootView.findViewById(R.id.view_line_sort);

        loadLayout = (FrameLayout) rootView.findViewById(R.id.load);

        // Inflated on its own and handed to the list, which shows it when there are no rows; both
        // texts are made visible so the messages showList sets can appear.
        emptyView = View.inflate(context, R.layout.no_data_loayout, null);
        emptyTitle = (TextView) emptyView.findViewById(R.id.tv_data);
        emptyHint = (TextView) emptyView.findViewById(R.id.tv_hint);
        emptyTitle.setVisibility(View.VISIBLE);
        emptyHint.setVisibility(View.VISIBLE);
        recyclerView.setEmptyView(emptyView);

        // Cleared before the first onRefresh so that the first list request carries only the page
        // number.
        paramsMap.clear();

        // The drawer lives in the hosting MainActivity's layout, so this fragment needs that
        // activity as its host.
        mainActivity = (MainActivity) getActivity();
        MainActivity.setupDrawerListeners();
        drawerLayout = (DrawerLayout) mainActivity.findViewById(R.id.drawerlayout);

        // The first page is requested here, before the filter-option request that init makes.
        onRefresh();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each tab does the same: it turns itself #f9b552 and shows its underline, resets the
        // other two to white with hidden underlines, opens the drawer from the end edge, and has
        // the drawer fragment list matching options from condition.
        if (condition != null) {
            switch (view.getId()) {
                case R.id.tv_brand:
                    brandView.setTextColor(Color.parseColor("#f9b552"));
                    brandLine.setVisibility(View.VISIBLE);

                    areaView.setTextColor(Color.WHITE);
                    areaLine.setVisibility(View.INVISIBLE);

                    sortView.setTextColor(Color.WHITE);
                    sortLine.setVisibility(View.INVISIBLE);

                    drawerLayout.openDrawer(Gravity.END);
                    ((MainActivity) (context)).getJRightFragment().showBrandList(condition);
                    ((MainActivity) (context)).getJRightFragment().setBrandClickListener();
                    break;
                case R.id.tv_area:
                    areaView.setTextColor(Color.parseColor("#f9b552"));
                    areaLine.setVisibility(View.VISIBLE);

                    brandView.setTextColor(Color.WHITE);
                    brandLine.setVisibility(View.INVISIBLE);

                    sortView.setTextColor(Color.WHITE);
                    sortLine.setVisibility(View.INVISIBLE);

                    drawerLayout.openDrawer(Gravity.END);
                    ((MainActivity) (context)).getJRightFragment().showRegionList(condition);
                    break;
                case R.id.tv_sort:
                    sortView.setTextColor(Color.parseColor("#f9b552"));
                    sortLine.setVisibility(View.VISIBLE);

                    brandView.setTextColor(Color.WHITE);
                    brandLine.setVisibility(View.INVISIBLE);

                    areaView.setTextColor(Color.WHITE);
                    areaLine.setVisibility(View.INVISIBLE);

                    drawerLayout.openDrawer(Gravity.END);
                    ((MainActivity) (context)).getJRightFragment().showSortOptions(condition);
                    break;
            }
        } else {
            // Without filter options the drawer has nothing to list, so only a network toast
            // appears.
            MyToast.showShortToast(context, "请检查您的网络");
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // If either request never succeeded, both the list and the filter options are fetched
            // again when the fragment is shown.
            if (reducePrice == null || condition == null) {
                onRefresh();
                String url = "https://api.carinfo.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjiacondition";
                loadCondition(url);
            }
        }
    }

    @Override
    public void onLoadMore() {
        String url = "https://api.carinfo.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjialist";
        // The request runs asynchronously, so page moves forward at once; the error handler in
        // loadList steps it back.
        loadList(url);
        page++;
    }

    @Override
    public void onRefresh() {
        // Example: a refresh requests page 1 and leaves page at 2, so the first load-more asks for
        // page 2 and leaves 3.
        page = 1;
        adapter.clear();
        items.clear();
        String url = "https://api.carinfo.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjialist";
        loadList(url);
        page = 2;
    }

    public void loadList(String url) {
        // The page is written into paramsMap and the whole map is sent, so any filters already in
        // it go with the request; request code 105 keeps it apart from the option request, which
        // uses 106.
        paramsMap.put("page", "" + page);
        HttpLoader.request(url, paramsMap, ReducePrice.class, 105, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError volleyError) {
                MyToast.showShortToast(AutomakerApplication.getAppContext(), "请检查您的网络");
                // The page that failed is asked for again by the next load-more.
                page--;
                // Pauses the load-more footer after a failed request.
                adapter.pauseMore();
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse rbResponse) {
                // The success path stores the response and hands it to showList, which reads
                // reducePrice.
                ReducePriceFragment.this.reducePrice = (ReducePrice) rbResponse;
                LogUtils.info("恭喜请求成功" + TAG + ReducePriceFragment.this.reducePrice.getData().getList());
                showList();
            }
        }, true);
    }

    public void loadCondition(String url) {
        // Passes null parameters, so the option request carries neither page nor filters.
        HttpLoader.request(url, null, JiangJiaTiaoJian.class, 106, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError volleyError) {
                MyToast.showShortToast(AutomakerApplication.getAppContext(), "请检查您的网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse rbResponse) {
                ReducePriceFragment.this.condition = (JiangJiaTiaoJian) rbResponse;
                LogUtils.info("" + ReducePriceFragment.this.condition.data.size());
                // Needs at least three entries in data: index 0 labels the brand tab, 1 the area
                // tab and 2 the sort tab.
                brandView.setText(condition.data.get(0).itemName);
                areaView.setText(condition.data.get(1).itemName);
                sortView.setText(condition.data.get(2).itemName);
            }
        }, true);
    }


}
