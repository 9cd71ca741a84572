/*
 * Runs a car-selection screen for one car type. It is a single scrolling list: header 0 holds hot
 * brands, suggested tags and three featured articles, header 1 is a filter bar, and pages of
 * matching car series follow. Active filters live in the shared selectedConditions list, which is
 * joined into a "type|value#type|value" string for every list request. onRefresh reloads page one
 * and replaces the rows, while onLoadMore appends the next page. A pinned copy of the filter bar
 * appears once the in-list bar reaches the top, and price, sort and level panels open inside it.
 * Changes made elsewhere arrive through ConditionFilterEvent, which carries this fragment's tag.
 */
package com.meldebex.pike.ui.fragment.selectCar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.ConditionResult;
import com.meldebex.pike.bean.Conditions;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SelectHead;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.ConditionMoreActivity;
import com.meldebex.pike.ui.activity.ConditionResultActivity;
import com.meldebex.pike.ui.activity.ConditionSignActivity;
import com.meldebex.pike.ui.adapter.ConditionHeadAdapter;
import com.meldebex.pike.ui.adapter.ConditionResultAdapter;
import com.meldebex.pike.ui.adapter.PriceConditionAdapter;
import com.meldebex.pike.ui.adapter.SelectEnergyConditionAdapter;
import com.meldebex.pike.ui.adapter.SelectHotBrandAdapter;
import com.meldebex.pike.ui.adapter.SortConditionAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.ConditionFilterEvent;
import com.meldebex.pike.ui.view.DoubleSlideSeekBar;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.FilterView;
import com.meldebex.pike.ui.view.LevelView;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购买新能源车
 */

public class SelectNewEnergy extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Row layout is fixed: adapter position 0 is headView, position 1 is the filter head, then the
     * car rows. The scroll listener and scrollToPosition(1) both depend on this order.
     */
    private EasyRecyclerView resultRecyclerView;
    /**
     * Overlay shown until the first successful list page arrives.
     */
    private FrameLayout loadingLayout;
    private View headView;
    private NoScrollGridView brandGrid;
    private NoScrollGridView conditionGrid;
    private SelectHotBrandAdapter brandAdapter;
    private SelectHead selectHead;
    /**
     * Kept separate from the shared params map, so the conditions request has its own parameter
     * set.
     */
    private HashMap<String, String> conditionsRequestParams = new HashMap<>();
    private SelectEnergyConditionAdapter conditionAdapter;
    /**
     * Scratch values reused by whichever click handler last built an intent or condition.
     */
    private Intent intent;
    private SelectHead.DataBean.SelectTagsBean selectTagsBean;
    private SelectHead.DataBean.HotSignsBean hotSign;
    private Condition condition;
    private Conditions conditions;
    private TextView worthTitle1;
    private TextView worthTitle2;
    private TextView worthTitle3;
    private TextView worthDescribe1;
    private TextView worthDescribe2;
    private TextView worthDescribe3;
    private ImageView worthImage1;
    private ImageView worthImage2;
    private ImageView worthImage3;
    private View rlBuyingOne;
    private View rlBuyingTwo;
    private View rlBuyingThree;
    /**
     * The price and sort handlers drop entries of their own type before adding a new one. The list
     * is handed to the chip adapters, the price and sort adapters, the level view and the launched
     * screens. It is joined into conditionParam before every list request.
     */
    ArrayList<Condition> selectedConditions = new ArrayList<>();//选中的标签!!
    /**
     * Rebuilt from selectedConditions at the start of each list request, so any value stored here
     * earlier is overwritten.
     */
    private String conditionParam;
    private ConditionResult conditionResult;
    private List<ConditionResult.DataBean.ListBean> resultList;
    private ConditionResultAdapter resultAdapter;
    /**
     * Set by loadSelectHead. Indices 0 to 2 feed the three featured slots and their click
     * handlers.
     */
    private List<SelectHead.DataBean.WorthBuyBean> worthBuyList;

    private RelativeLayout topFilterLayout;
    private View filterTopBar;
    private FilterView topFilterView;
    private TextView topClearText;
    private RecyclerView topConditionList;
    private LinearLayoutManager topConditionLayoutManager;
    private ConditionHeadAdapter topConditionAdapter;
    private View filterHeadView;
    private FilterView filterHeadFilterView;
    private TextView filterHeadClearText;
    private RecyclerView filterHeadConditionList;
    private LinearLayoutManager filterHeadLayoutManager;
    private ConditionHeadAdapter filterHeadAdapter;
    private View sortView;
    private ListView sortListView;
    private SortConditionAdapter sortAdapter;
    private View priceView;
    private DoubleSlideSeekBar priceSeekBar;
    private GridView priceGridView;
    private TextView priceText;
    private PriceConditionAdapter priceAdapter;
    /**
     * Holds the start and end of a stored price value after it is split at "_".
     */
    private String[] priceValueParts;
    private TextView priceSearchText;
    private View emptyView;
    /**
     * The price grid last tapped, kept so a later slider move can reset its cells. It stays null
     * until an option is tapped.
     */
    private AdapterView<?> priceOptionView;
    /**
     * Sent as the "type" parameter on every request and passed to each screen this fragment opens.
     */
    private String carType = "energy";
    /**
     * Events whose title matches this value are handled here. It is also passed as the "mt" extra
     * and to the chip adapters and level view.
     */
    private String fragmentTag = "fragment_energy";
    private View placeholderView;
    /**
     * One-based page number: reset to 1 by onRefresh, raised by onLoadMore, and stepped back after
     * a failed later page.
     */
    private int pageIndex = 1;

    //是否筛选选项被点击过
    private boolean filterClickedFlag = false;
    /**
     * Stays -1 while no filter tap is waiting to open a panel.
     */
    private int pendingFilterIndex = -1;

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_new_energy, null);
        resultRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
        //筛选栏
        topFilterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_filter);
        //筛选条件栏
        filterTopBar = rootView.findViewById(R.id.rl_filter_condition);
        //顶部筛选
        topFilterView = (FilterView) rootView.findViewById(R.id.filterView_top);
        //顶部清空
        topClearText = (TextView) rootView.findViewById(R.id.tv_clear_top);
        //顶部筛选条件列表
        topConditionList = (RecyclerView) rootView.findViewById(R.id.rv_condition_top);
        //recycler
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before initHeadView and initFilterHead run, because both add
        // headers to it.
        resultAdapter = new ConditionResultAdapter(context);
        resultRecyclerView.setAdapterWithProgress(resultAdapter);
        // Registers this fragment as the load-more listener, with load_progress_foot as the footer
        // layout.
        resultAdapter.setMore(R.layout.load_progress_foot, this);
        //注册
        EventBus.getDefault().register(this);
        // The call order sets the header positions: headView becomes position 0 and the filter
        // head position 1.
        initHeadView();
        initFilterHead();
        // The empty view is built once here and reused as a footer by refreshResults.
        initEmptyView();
        return rootView;
    }

    @Override
    public void setListeners() {
        // Uses views created in createView, so it relies on createView having run first.
        brandGrid.setOnItemClickListener(this);
        conditionGrid.setOnItemClickListener(this);
        rlBuyingOne.setOnClickListener(this);
        rlBuyingTwo.setOnClickListener(this);
        rlBuyingThree.setOnClickListener(this);
        resultRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                final LinearLayoutManager lm = (LinearLayoutManager) layoutManager;

                // Position 1 is the filter head header. Once it scrolls far enough out of layout,
                // findViewByPosition returns null and the pinned bar keeps its last state.
                View placeholderView = lm.findViewByPosition(1);
                if (placeholderView != null) {//占位符位置可见
                    // A top of 0 or less means the filter head touches or has passed the top edge.
                    // If it moves back down, for example to top 12, only the pinned condition row
                    // and panel are hidden. topFilterLayout is never hidden here.
                    if (placeholderView.getTop() <= 0) {
                        //占位符到达顶部时显示顶部筛选栏
                        topFilterLayout.setVisibility(View.VISIBLE);
                        filterTopBar.setVisibility(View.VISIBLE);
                        topFilterView.setFilterVisibility(View.VISIBLE);
                    } else {
                        filterTopBar.setVisibility(View.GONE);
                        topFilterView.setFilterVisibility(View.GONE);
                    }
                }
            }
        });
        // Taps on the pinned bar first fill the panel content for that index, then open the panel.
        topFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int index) {
                showFilterByIndex(index);
                topFilterView.showFilterLayout(index);
            }
        });
        resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, CarSpecificsActivity.class);
                // The series id is turned into a string before it is passed as the "id" extra.
                intent.putExtra("id", "" + resultAdapter.getItem(position).getSeriesId());
                intent.putExtra("name", resultAdapter.getItem(position).getSeriesName());
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request. loadMoreResults steps it back if the request
        // fails.
        pageIndex++;
        loadMoreResults();
    }

    public void onRefresh() {
        // Restarts at page one. refreshResults replaces the rows instead of appending.
        pageIndex = 1;
        refreshResults();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads data the first time the page becomes visible. selectHead is set only on success,
        // so a failed head request is retried the next time the page is shown.
        if (isVisibleToUser && selectHead == null) {
            // A successful head response also triggers the first list page.
            loadSelectHead();
            loadConditions();
        }
    }

    //初始化头部
    private void initHeadView() {
        headView = View.inflate(context, R.layout.layout_new_energy_head, null);
        brandGrid = (NoScrollGridView) headView.findViewById(R.id.gv_brand);//品牌gridView
        conditionGrid = (NoScrollGridView) headView.findViewById(R.id.gv_condition);//条件标签gridView
        worthTitle1 = (TextView) headView.findViewById(R.id.buying_title1);//值得买1标题
        worthTitle2 = (TextView) headView.findViewById(R.id.buying_title2);//值得买2标题
        worthTitle3 = (TextView) headView.findViewById(R.id.buying_title3);//值得买3标题
        worthDescribe1 = (TextView) headView.findViewById(R.id.buying_describe1);
        worthDescribe2 = (TextView) headView.findViewById(R.id.buying_describe2);
        worthDescribe3 = (TextView) headView.findViewById(R.id.buying_describe3);
        worthImage1 = (ImageView) headView.findViewById(R.id.iv_buying1);
        worthImage2 = (ImageView) headView.findViewById(R.id.iv_buying2);
        worthImage3 = (ImageView) headView.findViewById(R.id.iv_buying3);
        rlBuyingOne = headView.findViewById(R.id.rl_1);
        rlBuyingTwo = headView.findViewById(R.id.rl_2);
        rlBuyingThree = headView.findViewById(R.id.rl_3);
        // Returns the same inflated view every time. onBindView is empty because loadSelectHead
        // writes into these views directly.
        resultAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headView;
            }

            @Override
            public void onBindView(View view) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves both clear buttons, the in-list one and the pinned one, so both chip
        // rows and both clear labels are reset together.
        switch (v.getId()) {
            case R.id.tv_clear://头部--清空
            case R.id.tv_clear_top://顶部--清空
                selectedConditions.clear();
                filterHeadAdapter.clear();
                topConditionAdapter.clear();
                filterHeadClearText.setVisibility(View.GONE);
                topClearText.setVisibility(View.GONE);
                // onRefresh would rebuild this from the now empty list anyway. Clearing it keeps
                // the field in line with the list meanwhile.
                conditionParam = "";
                onRefresh();
                break;
            case R.id.rl_1:
                // Opens a featured article with its url, its id as a string, its first picture,
                // its share title and its query url. worthBuyList is set only by loadSelectHead.
                openNewsDetail(worthBuyList.get(0).getUrl(), "" + worthBuyList.get(0).getId(), worthBuyList.get(0).getPiclist().get(0), worthBuyList.get(0).getSharetitle(), worthBuyList.get(0).getQueryUrl());
                break;
            case R.id.rl_2:
                openNewsDetail(worthBuyList.get(1).getUrl(), "" + worthBuyList.get(1).getId(), worthBuyList.get(1).getPiclist().get(0), worthBuyList.get(1).getSharetitle(), worthBuyList.get(1).getQueryUrl());
                break;
            case R.id.rl_3:
                openNewsDetail(worthBuyList.get(2).getUrl(), "" + worthBuyList.get(2).getId(), worthBuyList.get(2).getPiclist().get(0), worthBuyList.get(2).getSharetitle(), worthBuyList.get(2).getQueryUrl());
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in createView.
        EventBus.getDefault().unregister(this);
    }

    //接收事件
    public void onEventMainThread(ConditionFilterEvent event) {
        // Events for other fragments that share this event type carry a different title and are
        // ignored.
        if (event.getTitle().equals(fragmentTag)) {
            int index = event.getPosition();
            // A non-negative index removes the chip at that position from the list and from both
            // chip adapters.
            if (index >= 0) {
                selectedConditions.remove(index);
                filterHeadAdapter.remove(index);
                topConditionAdapter.remove(index);
                filterHeadAdapter.notifyDataSetChanged();
                topConditionAdapter.notifyDataSetChanged();
            }
            // A non-null list replaces selectedConditions outright, as a new object.
            if (event.getConditions() != null) {//点击返回后刷新选择条件
                selectedConditions = event.getConditions();
            }

            // -2 comes from the filter screen's "reselect" action. It closes any open panel and
            // adopts the event's list.
            if (index == -2) {//筛选界面点击重新选择
                if (topFilterView.isFilterShowing()) {
                    topFilterView.hideFilterLayout();
                }
                selectedConditions = event.getConditions();
            }
            // The chips are rebuilt from the final list object, because the adapters wrap a
            // specific list. Then page one is reloaded, so every handled event ends in a refresh.
            updateConditionHeads();
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_brand:
                // A brand tap always opens the results screen. The condition and the click
                // tracking are added only when the value is non-empty, so an empty-value brand
                // opens results with just the type.
                hotSign = brandAdapter.getItem(position);
                condition = new Condition();
                condition.setType(hotSign.getType());
                condition.setValue(hotSign.getValue());
                condition.setName(hotSign.getSignname());
                intent = new Intent(context, ConditionResultActivity.class);
                intent.putExtra("type", carType);
                if (!hotSign.getValue().equals("")) {
                    CollectionActionUtils.collectAction(context, "click_select_sign", hotSign.getId());
                    intent.putExtra("condition", condition);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.gv_condition:
                // A tag with an empty value does nothing at all.
                selectTagsBean = conditionAdapter.getItem(position);
                if (!selectTagsBean.getValue().equals("")) {
                    condition = new Condition();
                    condition.setType(selectTagsBean.getType());
                    condition.setValue(selectTagsBean.getValue());
                    condition.setName(selectTagsBean.getTxt());
                    intent = new Intent(context, ConditionResultActivity.class);
                    intent.putExtra("type", carType);
                    intent.putExtra("condition", condition);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    // Price tags are also tracked, by their display name.
                    if (selectTagsBean.getType().equals("price")) {
                        CollectionActionUtils.collectAction(context, "click_select_price", condition.getName());
                    }

                }
                break;
        }
    }

    /**
     * 请求品牌、条件标签和值得买接口
     */
    private void loadSelectHead() {
        // The shared map is also used by the list requests, so it is cleared before it is filled.
        params.clear();
        params.put("type", carType);
        HttpLoader.request(selectHeadUrl, params, SelectHead.class, 336, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                selectHead = (SelectHead) response;
                // The adapter is created on the first response only. Later responses just notify
                // it.
                if (brandAdapter == null) {//适配品牌
                    brandAdapter = new SelectHotBrandAdapter(context, R.layout.hot_brand_item, selectHead.getData().getHot_signs());
                    brandGrid.setAdapter(brandAdapter);
                } else {
                    brandAdapter.notifyDataSetChanged();
                }
                // The suggested-tag grid is hidden when the response carries no tags.
                if (selectHead.getData().getSelect_tags().size() > 0) {
                    //适配推荐条件
                    conditionGrid.setVisibility(View.VISIBLE);
                    if (conditionAdapter == null) {
                        conditionAdapter = new SelectEnergyConditionAdapter(context, R.layout.select_head_condition_item, selectHead.getData().getSelect_tags());
                        conditionGrid.setAdapter(conditionAdapter);
                    } else {
                        conditionAdapter.notifyDataSetChanged();
                    }
                } else {
                    conditionGrid.setVisibility(View.GONE);
                }
                //适配值得买
                worthBuyList = selectHead.getData().getWorth_buy();
                // Needs at least three featured entries, each with at least one picture, to fill
                // the three fixed slots.
                worthTitle1.setText(worthBuyList.get(0).getTitle());
                worthTitle2.setText(worthBuyList.get(1).getTitle());
                worthTitle3.setText(worthBuyList.get(2).getTitle());

                worthDescribe1.setText(worthBuyList.get(0).getShort_summary());
                worthDescribe2.setText(worthBuyList.get(1).getShort_summary());
                worthDescribe3.setText(worthBuyList.get(2).getShort_summary());

                ImageLoader.getInstance().displayImage(worthBuyList.get(0).getPiclist().get(0), worthImage1);
                ImageLoader.getInstance().displayImage(worthBuyList.get(1).getPiclist().get(0), worthImage2);
                ImageLoader.getInstance().displayImage(worthBuyList.get(2).getPiclist().get(0), worthImage3);
                // The first list page is requested only after the head arrives. On the first visit
                // pageIndex is still 1.
                loadMoreResults();
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {

            }
        });
    }

    private String conditionsUrl = "https://api.autoselect.example/product/select/get-car-conditions";//全部条件
    private String carListUrl = "https://api.autoselect.example/product/select/get-carlist";//车辆列表
    private String selectHeadUrl = "https://api.autoselect.example/product/select/get-select-tags";//推荐条件 值的买

    /**
     * 条件筛选结果（加载下一页）
     */
    private void loadMoreResults() {
        params.clear();
        conditionParam = "";
        // Joins conditions in list order. For example, level "suv" and price "10_20" become
        // "level|suv#price|10_20#" before the trim below.
        for (Condition condition : selectedConditions) {
            conditionParam = conditionParam + condition.getType() + "|" + condition.getValue() + "#";
        }
        // Strips the trailing "#". An empty list gives "", which skips this step and is sent as
        // is.
        if (conditionParam.length() > 1) {
            if (conditionParam.endsWith("#")) {
                conditionParam = conditionParam.substring(0, conditionParam.length() - 1);
            }
        }
        params.put("type", carType);
        params.put("page", "" + pageIndex);
        params.put("param", conditionParam);
        HttpLoader.request(carListUrl, params, ConditionResult.class, 155, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                conditionResult = (ConditionResult) response;
                resultList = conditionResult.getData().getList();
                //适配车辆列表
                resultAdapter.addAll(resultList);
                // Null-checked because the overlay only matters until the first page has loaded.
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                MyToast.showShortToast(context, "请求失败");
                // Only later pages are stepped back, so the next load-more asks for the same page
                // again. pauseMore pauses the load-more footer.
                if (pageIndex > 1) {
                    pageIndex--;
                    resultAdapter.pauseMore();
                }
            }
        });

    }

    /**
     * 条件筛选结果
     */
    private void refreshResults() {
        // Same joining as loadMoreResults, but the result replaces the rows instead of adding to
        // them.
        params.clear();
        conditionParam = "";
        for (Condition condition : selectedConditions) {
            conditionParam = conditionParam + condition.getType() + "|" + condition.getValue() + "#";
        }
        if (conditionParam.length() > 1) {
            if (conditionParam.endsWith("#")) {
                conditionParam = conditionParam.substring(0, conditionParam.length() - 1);
            }
        }
        params.put("type", carType);
        params.put("page", "" + pageIndex);
        params.put("param", conditionParam);
        HttpLoader.request(carListUrl, params, ConditionResult.class, 155, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                conditionResult = (ConditionResult) response;
                resultList = conditionResult.getData().getList();
                // priceSearchText exists only after the price panel has been opened once, so the
                // match count is updated only then.
                if (priceSearchText != null) {
                    priceSearchText.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                }

                //适配车辆列表
                resultAdapter.replaceAll(resultList, -1);
                // Scrolls back so the filter head sits at the top, above the new results.
                resultRecyclerView.scrollToPosition(1);
                if (resultList.size() <= 0) {
                    // The empty view is kept as the second footer. It is added only while there is
                    // at most one footer, so repeated empty results add it once.
                    if (resultAdapter.getFooterCount() <= 1) {
                        resultAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                            @Override
                            public View onCreateView(ViewGroup parent) {
                                return emptyView;
                            }

                            @Override
                            public void onBindView(View view) {

                            }
                        });
                    }
                } else {
                    // A non-empty result removes the empty view from footer index 1.
                    if (resultAdapter.getFooterCount() > 1) {
                        resultAdapter.removeFooter(resultAdapter.getFooter(1));
                    }
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                MyToast.showShortToast(context, "请求失败");
            }
        });

    }

    private void updateConditionHeads() {
        // Both clear labels show only while at least one condition is active.
        filterHeadClearText.setVisibility(selectedConditions.size() > 0 ? View.VISIBLE : View.GONE);
        topClearText.setVisibility(selectedConditions.size() > 0 ? View.VISIBLE : View.GONE);
        filterHeadClearText.setOnClickListener(this);
        topClearText.setOnClickListener(this);

        // New layout managers and adapters are built on every call. Both adapters wrap the current
        // selectedConditions object, so this must run again whenever that list is replaced.
        filterHeadLayoutManager = new LinearLayoutManager(context);
        topConditionLayoutManager = new LinearLayoutManager(context);
        filterHeadLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topConditionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterHeadConditionList.setLayoutManager(filterHeadLayoutManager);
        topConditionList.setLayoutManager(topConditionLayoutManager);
        filterHeadAdapter = new ConditionHeadAdapter(context, R.layout.layout_condition_head_item, selectedConditions, fragmentTag);
        filterHeadConditionList.setAdapter(filterHeadAdapter);
        topConditionAdapter = new ConditionHeadAdapter(context, R.layout.layout_condition_head_item, selectedConditions, fragmentTag);
        topConditionList.setAdapter(topConditionAdapter);
    }


    private void initEmptyView() {
        emptyView = View.inflate(context, R.layout.layout_empty, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The bottom padding uses the base45dp dimension.
        emptyView.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.base45dp));
    }


    /**
     * 初始化筛选栏
     */
    private void initFilterHead() {
        filterHeadView = View.inflate(context, R.layout.layout_filter_head, null);
        filterHeadFilterView = (FilterView) filterHeadView.findViewById(R.id.filterView);
        filterHeadClearText = (TextView) filterHeadView.findViewById(R.id.tv_clear);
        filterHeadConditionList = (RecyclerView) filterHeadView.findViewById(R.id.rv_condition);
        // Added second, so this bar is adapter position 1.
        resultAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return filterHeadView;
            }

            @Override
            public void onBindView(View view) {

            }
        });
        // The first chip setup runs here. It needs filterHeadClearText from just above and
        // topClearText from createView.
        updateConditionHeads();
        filterHeadFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(final int index) {
                // The index and flag are set and consumed within this same call, so
                // pendingFilterIndex is back at -1 on return.
                pendingFilterIndex = index;
                filterClickedFlag = true;
                LinearLayoutManager lm = (LinearLayoutManager) resultRecyclerView.getRecyclerView().getLayoutManager();
                // Puts position 1 at offset 0, so the in-list bar lines up under the pinned one.
                lm.scrollToPositionWithOffset(1, 0);
                // A short list cannot scroll the head to the top, so the pinned bar that holds the panels is shown here.
                topFilterLayout.setVisibility(View.VISIBLE);
                if (filterClickedFlag) {
                    filterClickedFlag = false;
                    showFilterByIndex(pendingFilterIndex);
                    topFilterView.showFilterLayout(pendingFilterIndex);
                    pendingFilterIndex = -1;
                }
            }
        });
    }

    private void showFilterByIndex(int index) {
        // Without the conditions data, this only starts loadConditions. Nothing opens, so the user
        // has to tap again after the data arrives.
        if (conditions != null) {
            switch (index) {
                case 0://品牌
                    // The brand and "more" screens get the current list and this fragment's tag.
                    // Their choices come back through ConditionFilterEvent.
                    intent = new Intent(context, ConditionSignActivity.class);
                    intent.putExtra("data", conditions.getData().getSign());
                    intent.putParcelableArrayListExtra("conditionList", selectedConditions);
                    intent.putExtra("type", carType);
                    intent.putExtra("mt", fragmentTag);
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case 1://级别
                    LevelView levelView = new LevelView(context);
                    levelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Starts a background reload of the conditions. setContent below still uses
                    // the object already held.
                    loadConditions();
                    levelView.setContent(conditions.getData().getLevel(), selectedConditions, carType, fragmentTag);
                    topFilterView.setLlContent(levelView);
                    break;
                case 2://价格
                    // The price panel is rebuilt each time it opens.
                    initPriceView();
                    for (int i = 0; i < selectedConditions.size(); i++) {
                        // Restores the slider from any stored price value. For example, "20_1000"
                        // splits into 20 and 1000, and the end is clamped to the slider top of
                        // 100, giving 20 to 100.
                        if (selectedConditions.get(i).getType().equals("price")) {
                            priceValueParts = selectedConditions.get(i).getValue().split("_");
                            int endPrice = Integer.parseInt(priceValueParts[1]);
                            if (endPrice >= 100) {
                                endPrice = 100;
                            }
                            priceSeekBar.setOnSlideLocation(Integer.parseInt(priceValueParts[0]), endPrice);
                        }
                    }
                    // The adapter gets the active list so it can mark the chosen option.
                    priceAdapter = new PriceConditionAdapter(context, R.layout.select_head_condition_item, conditions.getData().getPrice().getOption(), selectedConditions);
                    priceGridView.setAdapter(priceAdapter);
                    // The count comes from the last list response, if there was one.
                    if (conditionResult != null) {
                        priceSearchText.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                    }
                    topFilterView.setLlContent(priceView);
                    break;
                case 3://排序
                    // The sort view is rebuilt on each open, using the options from the conditions
                    // data.
                    initSortView();
                    topFilterView.setLlContent(sortView);
                    break;
                case 4://更多
                    intent = new Intent(context, ConditionMoreActivity.class);
                    intent.putExtra("data", conditions.getData());
                    intent.putParcelableArrayListExtra("conditionList", selectedConditions);
                    intent.putExtra("type", carType);
                    intent.putExtra("mt", fragmentTag);
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
            }
        } else {
            loadConditions();
        }
    }

    /**
     * 加载条件数据
     */
    private void loadConditions() {
        // Filled from carType each time, in its own map.
        conditionsRequestParams.clear();
        conditionsRequestParams.put("type", carType);
        HttpLoader.request(conditionsUrl, conditionsRequestParams, Conditions.class, 340, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // Only stored. No panel is refreshed, so a waiting filter tap has to be repeated.
                conditions = (Conditions) response;
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {

            }
        });
    }

    /**
     * 初始化排序
     */
    private void initSortView() {
        sortView = View.inflate(context, R.layout.layout_condition_sort, null);
        sortListView = (ListView) sortView.findViewById(R.id.lv_sort);
        sortAdapter = new SortConditionAdapter(context, R.layout.layout_condition_sort_item, conditions.getData().getSort().getOption(), selectedConditions);
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Conditions.DataBean.SortBean.OptionBeanXXX sortItem = sortAdapter.getItem(position);
                // Only visible rows exist as children, so child i maps to i plus the first visible
                // position. For example, with first visible 3 and a tap on position 5, child 2
                // turns blue.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View v = parent.getChildAt(i);
                    final TextView textView = (TextView) v.findViewById(R.id.tv_condition);
                    if (position == i + parent.getFirstVisiblePosition()) {
                        textView.setTextColor(context.getResources().getColor(R.color.color_0096FF));
                    } else {
                        textView.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }
                }
                //先删除
                for (int i = 0; i < selectedConditions.size(); i++) {
                    if (selectedConditions.get(i).getType().equals(sortItem.getType())) {
                        selectedConditions.remove(i);
                    }
                }
                Condition condition = new Condition();
                condition.setName(sortItem.getTxt());
                condition.setValue(sortItem.getValue());
                condition.setType(sortItem.getType());
                // Appended at the end, so its chip appears last.
                selectedConditions.add(condition);

                // Rebuilds the chips, reloads page one, then closes the panel.
                updateConditionHeads();
                onRefresh();

                topFilterView.hideFilterLayout();
            }
        });
    }

    /**
     * 初始化价格
     */
    private void initPriceView() {
        priceView = View.inflate(context, R.layout.layout_condition_price, null);
        priceSeekBar = (DoubleSlideSeekBar) priceView.findViewById(R.id.double_slide);
        priceGridView = (GridView) priceView.findViewById(R.id.gv_price);
        priceText = (TextView) priceView.findViewById(R.id.tv_price);
        priceSearchText = (TextView) priceView.findViewById(R.id.tv_price_search);

        priceSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float Min, float Max) {
                // Values are rounded by %.0f, and 100 is the slider top, meaning no upper limit.
                // For example, Min 15.4 and Max 100 give "15万以上". Min 0 and Max 30 give "30万以下".
                if (String.format("%.0f", Max).equals("100") && String.format("%.0f", Min).equals("0")) {
                    priceText.setText("不限价格");
                } else if (String.format("%.0f", Max).equals("100")) {
                    priceText.setText(String.format("%.0f", Min) + "万以上");
                } else if (String.format("%.0f", Min).equals("0")) {
                    priceText.setText(String.format("%.0f", Max) + "万以下");
                } else {
                    priceText.setText(String.format("%.0f", Min) + "-" + String.format("%.0f", Max) + "万");
                }
                // While slideFromOption is true the slider only updates the label, and
                // selectedConditions is left alone. Only while it is false does a slider move
                // replace the price condition and reset the look of the grid option cells last
                // clicked.
                if (!priceSeekBar.slideFromOption) {
                    for (int i = 0; i < selectedConditions.size(); i++) {
                        if (selectedConditions.get(i).getType().equals("price")) {
                            selectedConditions.remove(i);
                        }
                    }
                    Condition condition = new Condition();
                    // At the slider top, the upper bound is stored as 1000. For example, 0 to 100
                    // becomes "0_1000" and 15 to 100 becomes "15_1000", while 10 to 30 stays
                    // "10_30".
                    if (String.format("%.0f", Max).equals("100") && String.format("%.0f", Min).equals("0")) {
                        condition.setName("不限价格");
                        condition.setValue("0_1000");
                    } else if (String.format("%.0f", Max).equals("100")) {
                        condition.setName(String.format("%.0f", Min) + "万以上");
                        condition.setValue(String.format("%.0f", Min) + "_1000");
                    } else if (String.format("%.0f", Min).equals("0")) {
                        condition.setName(String.format("%.0f", Max) + "万以下");
                        condition.setValue(String.format("%.0f", Min) + "_" + String.format("%.0f", Max));
                    } else {
                        condition.setName(String.format("%.0f", Min) + "-" + String.format("%.0f", Max) + "万");
                        condition.setValue(String.format("%.0f", Min) + "_" + String.format("%.0f", Max));
                    }
                    condition.setType("price");
                    selectedConditions.add(condition);
                    updateConditionHeads();
                    // A slider choice replaces any grid option, so every grid cell returns to its
                    // unselected look.
                    if (priceOptionView != null) {
                        for (int i = 0; i < priceOptionView.getChildCount(); i++) {
                            View v = priceOptionView.getChildAt(i);
                            final TextView textView = (TextView) v.findViewById(R.id.tv_txt);
                            textView.setTextColor(context.getResources().getColor(R.color.black));
                            textView.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
                        }
                    }
                    // Reloads page one, then tracks the new price by name.
                    onRefresh();
                    CollectionActionUtils.collectAction(context, "click_select_price", condition.getName());
                }
            }
        });
        // The count label also acts as the close control for the panel.
        priceSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topFilterView.hideFilterLayout();
            }
        });
        priceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that a later slider move can reset these cells.
                priceOptionView = parent;
                // Set before setOnSlideLocation at the end of this handler, so the range callback
                // it triggers only updates the label.
                priceSeekBar.slideFromOption = true;
                Conditions.DataBean.PriceBean.OptionBeanXX option = priceAdapter.getItem(position);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View v = parent.getChildAt(i);
                    final TextView textView = (TextView) v.findViewById(R.id.tv_txt);
                    // Same mapping as the sort list: child i is position i plus the first visible
                    // position. The tapped cell turns white on blue.
                    if (position == i + parent.getFirstVisiblePosition()) {
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.background_0096ff_1));
                    } else {
                        textView.setTextColor(context.getResources().getColor(R.color.black));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
                    }
                }
                //先删除
                for (int i = 0; i < selectedConditions.size(); i++) {
                    // Drops any entry of this option's type so that the tapped option replaces it.
                    if (selectedConditions.get(i).getType().equals(option.getType())) {
                        selectedConditions.remove(i);
                    }
                }
                Condition condition = new Condition();
                condition.setName(option.getTxt());
                condition.setValue(option.getValue());
                condition.setType(option.getType());
                selectedConditions.add(condition);
                // Option values have the form "start_end". The end is read from index 1.
                String[] conditionParts = option.getValue().split("_");
                LogUtils.e(conditionParts.length + "");
                // Clamped to the slider top. For example, "50_1000" moves the slider to 50 and
                // 100.
                int endPrice = Integer.parseInt(conditionParts[1]);
                if (endPrice >= 100) {
                    endPrice = 100;
                }
                // The list is reloaded before the slider moves, and the move itself only relabels
                // because slideFromOption is true.
                updateConditionHeads();
                onRefresh();
                priceSeekBar.setOnSlideLocation(Integer.parseInt(conditionParts[0]), endPrice);
                CollectionActionUtils.collectAction(context, "click_select_price", condition.getName());
            }
        });
    }


}
