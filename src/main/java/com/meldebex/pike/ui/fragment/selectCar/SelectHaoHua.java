/*
 * Runs a car-selection screen for one car category (carType "haoche") inside one scrolling result
 * list. The list has a head with hot brands, tag shortcuts and three featured articles, then a
 * filter bar, then paged car-series results. Every filter choice ends up in the shared
 * selectedConditions list: price slider or options, sort list, level view, and the sign and "more"
 * activities via ConditionFilterEvent. That list is encoded into the "param" query, and onRefresh
 * reloads the results from page one. The first time the fragment becomes visible it requests the
 * head data and the filter conditions, and the head's success callback then requests the first
 * result page. A pinned copy of the filter bar appears once the in-list filter head reaches the
 * top, and the price, sort and level panels open in that pinned copy.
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

public class SelectHaoHua extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private NoScrollGridView brandGrid;
    private NoScrollGridView conditionGrid;
    private View headView;
    private View filterHeadView;
    private  EasyRecyclerView recyclerView;
    private FrameLayout loadingLayout;
    private ImageView headBgImage;
    private TextView worthBuyTitle1,worthBuyTitle2,worthBuyTitle3;
    private TextView worthBuyDescribe1,worthBuyDescribe2,worthBuyDescribe3;
    private ImageView worthBuyImage1,worthBuyImage2,worthBuyImage3;
    private View worthBuyLayout1,worthBuyLayout2,worthBuyLayout3;
    private SelectHotBrandAdapter hotBrandAdapter;
    private SelectEnergyConditionAdapter energyConditionAdapter;
    private SelectHead selectHead;
    /**
     * Used only by loadConditions, which clears it and puts in just the type before each
     * conditions request.
     */
    private HashMap<String,String> requestParams = new HashMap<>();
    private List<SelectHead.DataBean.WorthBuyBean> worthBuyList;
    private SelectHead.DataBean.SelectTagsBean selectedTag;
    /**
     * Reused scratch object for brand and tag taps; each tap builds a fresh Condition before
     * putting it in an Intent.
     */
    private Condition condition;
    private Intent intent;
    private FilterView filterView;
    /**
     * Stays null until the conditions request succeeds. While it is null showFilterPanel does
     * nothing, and the level, price, sort and "more" panels read their options from it.
     */
    private Conditions conditions;
    /**
     * Sent as the "type" parameter on every request and passed as "type" to each activity opened
     * from here.
     */
    private String carType = "haoche";
    /**
     * Passed to activities as "mt" and to the chip adapters. A ConditionFilterEvent is handled
     * only when its title equals this value.
     */
    private String pageModule = "fragment_haoche";
    private RecyclerView conditionHeadRecycler;
    private LinearLayoutManager conditionHeadLayoutManager;
    private LinearLayoutManager topLayoutManager;
    private ConditionHeadAdapter conditionHeadAdapter;
    private TextView clearButton;
    /**
     * Holds the active filters, each with a type, a value and a display name. Both chip adapters,
     * the panels and the opened activities receive this list. onEventMainThread can swap in a
     * different list object, which is why initConditionHeads rebuilds the adapters after every
     * change.
     */
    ArrayList<Condition> selectedConditions = new ArrayList<>();
    /**
     * Latest result-list response. Its total count feeds the "共N款车符合条件" line in the price panel.
     */
    private ConditionResult conditionResult;
    private View emptyView;
    /**
     * One-based page number. onRefresh resets it to 1, onLoadMore increments it, and a failed
     * load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * Encoded filters of the last list request, in the form "type|value#type|value" with no
     * trailing '#'.
     */
    private String queryParam;
    private List<ConditionResult.DataBean.ListBean> resultList;
    private ConditionResultAdapter resultAdapter;
    private SelectHead.DataBean.HotSignsBean hotSign;
    private RelativeLayout filterLayout;
    private View filterConditionView;
    private FilterView topFilterView;
    private TextView topClearButton;
    private RecyclerView topConditionRecycler;
    private ConditionHeadAdapter topConditionAdapter;
    private View priceView;
    private DoubleSlideSeekBar priceSeekBar;
    private GridView priceGridView;
    private TextView priceText;
    private PriceConditionAdapter priceAdapter;
    private TextView priceSearchText;
    /**
     * Min and max parts of a stored price value such as "30_1000", split on '_'.
     */
    private String[] priceRangeParts;
    private View sortView;
    private ListView sortListView;
    private SortConditionAdapter sortAdapter;
    /**
     * Price option grid as of the last option tap. It is null until an option is tapped, and the
     * slider uses it to clear option highlights.
     */
    private AdapterView<?> priceAdapterView;
    /**
     * 筛选点击是否待处理
     */
    private boolean filterClickPending = false;
    /**
     * Filter bar index waiting to be opened; -1 means none.
     */
    private int pendingFilterIndex = -1;
    private String selectTagsUrl = "https://api.carguide.example/product/select/get-select-tags";//获取选车页头部的标签、搜索框提示词等数据
    private String carConditionsUrl = "https://api.carguide.example/product/select/get-car-conditions";//获取车型筛选条件
    private String carListUrl = "https://api.carguide.example/product/select/get-carlist";//获取车型列表
    /**
     * Header order matters. The head view is added first, at adapter position 0, and the filter
     * head second, at position 1. The scroll listener, scrollToPositionWithOffset(1,0) and
     * scrollToPosition(1) all rely on that position.
     */
    @Override
    public View initView() {
        rootView = View.inflate(context, R.layout.fragment_new_energy,null);
        recyclerView = (EasyRecyclerView)rootView. findViewById(R.id.recyclerView);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
        filterLayout= (RelativeLayout) rootView.findViewById(R.id.rl_filter);
        filterConditionView = rootView.findViewById(R.id.rl_filter_condition);
        topFilterView = (FilterView) rootView.findViewById(R.id.filterView_top);
        topClearButton = (TextView) rootView.findViewById(R.id.tv_clear_top);
        topConditionRecycler = (RecyclerView) rootView.findViewById(R.id.rv_condition_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapterWithProgress(resultAdapter = new ConditionResultAdapter(context));
        // The load-more footer calls back into onLoadMore when the user reaches the end of the
        // list.
        resultAdapter.setMore(R.layout.load_progress_foot, this);
        // Registered here and unregistered in onDestroy, so ConditionFilterEvent reaches this
        // fragment for as long as it exists.
        EventBus.getDefault().register(this);
        initHeadView();
        initFilterHead();
        initEmptyView();
        return rootView;

    }

    /**
     * Looks up the head widgets and adds the head as the first header. onBindView is empty because
     * loadSelectHead fills these widgets directly when its response arrives.
     */
    private void initHeadView() {
        headView = View.inflate(context, R.layout.layout_new_energy_head,null);
        brandGrid = (NoScrollGridView) headView.findViewById(R.id.gv_brand);
        conditionGrid = (NoScrollGridView)headView.findViewById(R.id.gv_condition);
        headBgImage = (ImageView) headView.findViewById(R.id.iv_head_bg);
        worthBuyTitle1 = (TextView) headView.findViewById(R.id.buying_title1);
        worthBuyTitle2 = (TextView) headView.findViewById(R.id.buying_title2);
        worthBuyTitle3 = (TextView) headView.findViewById(R.id.buying_title3);
        worthBuyDescribe1 = (TextView) headView.findViewById(R.id.buying_describe1);
        worthBuyDescribe2 = (TextView) headView.findViewById(R.id.buying_describe2);
        worthBuyDescribe3 = (TextView) headView.findViewById(R.id.buying_describe3);
        worthBuyImage1 = (ImageView) headView.findViewById(R.id.iv_buying1);
        worthBuyImage2 = (ImageView)headView.findViewById(R.id.iv_buying2);
        worthBuyImage3 = (ImageView) headView.findViewById(R.id.iv_buying3);
        worthBuyLayout1 = headView.findViewById(R.id.rl_1);
        worthBuyLayout2 = headView.findViewById(R.id.rl_2);
        worthBuyLayout3 = headView.findViewById(R.id.rl_3);
        headBgImage.setImageDrawable(getResources().getDrawable(R.drawable.car_haohua_bg));
        resultAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headView;
            }

            @Override
            public void onBindView(View itemView) {

            }
        });
    }
    /**
     * 初始化置顶和筛选条件头部的筛选标签列表
     */
    private void initConditionHeads(){
        // Runs after every change to selectedConditions. Both clear buttons show only while at
        // least one condition exists. New layout managers and adapters are built each time, so
        // both chip rows show the current list object, including one swapped in by an event.
        clearButton.setVisibility((selectedConditions.size()>0)?View.VISIBLE:View.GONE);
        topClearButton.setVisibility((selectedConditions.size()>0)?View.VISIBLE:View.GONE);
        clearButton.setOnClickListener(this);
        topClearButton.setOnClickListener(this);
        conditionHeadLayoutManager = new LinearLayoutManager(context);
        topLayoutManager = new LinearLayoutManager(context);
        conditionHeadLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        conditionHeadRecycler.setLayoutManager(conditionHeadLayoutManager);
        topConditionRecycler.setLayoutManager(topLayoutManager);
        conditionHeadAdapter = new ConditionHeadAdapter(context, R.layout.layout_condition_head_item, selectedConditions, pageModule);
        conditionHeadRecycler.setAdapter(conditionHeadAdapter);
        topConditionAdapter = new ConditionHeadAdapter(context, R.layout.layout_condition_head_item, selectedConditions, pageModule);
        topConditionRecycler.setAdapter(topConditionAdapter);
    }
    /**
     * 初始化筛选出车型为0的提示布局
     */
    private void initEmptyView(){
        // Full-size view with base45dp of bottom padding. reloadCarList shows it as a footer when
        // a reload returns no cars.
        emptyView = View.inflate(context,R.layout.layout_empty,null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setPadding(0,0,0, (int) context.getResources().getDimension(R.dimen.base45dp));
    }

    /**
     * The filter head becomes the second header, position 1. initConditionHeads must run after
     * clearButton and conditionHeadRecycler are looked up here, and after initView has found
     * topClearButton and topConditionRecycler.
     */
    private void initFilterHead(){
        filterHeadView = View.inflate(context,R.layout.layout_filter_head,null);
        filterView = (FilterView) filterHeadView.findViewById(R.id.filterView);
        clearButton = (TextView) filterHeadView.findViewById(R.id.tv_clear);
        conditionHeadRecycler = (RecyclerView) filterHeadView.findViewById(R.id.rv_condition);
        resultAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return filterHeadView;
            }

            @Override
            public void onBindView(View itemView) {

            }
        });
        initConditionHeads();
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // 记录待处理的筛选点击位置
                pendingFilterIndex = position;
                filterClickPending = true;
                
                // 滚动到筛选头部的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
                // Scrolls the in-list filter head to offset 0 at the top of the list.
                layoutManager.scrollToPositionWithOffset(1,0);
                // A short list cannot scroll the head to the top, so the pinned bar that holds the panels is shown here.
                filterLayout.setVisibility(View.VISIBLE);
                
                // The flag was set just above, so the panel for this position opens on the same
                // click and the pinned bar shows the same selection.
                if (filterClickPending) {
                    // 标记已处理，重置状态
                    filterClickPending = false;
                    showFilterPanel(pendingFilterIndex);
                    // 同步更新topFilterView的选中状态
                    topFilterView.showFilterLayout(pendingFilterIndex);
                    // 重置待处理的筛选索引
                    pendingFilterIndex = -1;
                }
            }
        });
    }

    /**
     * 根据筛选位置显示对应的筛选面板
     * @param position 筛选位置
     */
    private void showFilterPanel(int position) {
        // Does nothing until the conditions response has arrived. Cases 0 and 4 open activities,
        // and cases 1 to 3 put a view into the pinned bar's content area.
        if (conditions == null) return;
        switch (position){
            // This fragment only learns of choices made in the opened activity through a
            // ConditionFilterEvent whose title equals pageModule.
            case 0:
                intent = new Intent(context,ConditionSignActivity.class);
                intent.putExtra("data", conditions.getData().getSign());
                intent.putParcelableArrayListExtra("conditionList", selectedConditions);
                intent.putExtra("type", carType);
                intent.putExtra("mt", pageModule);
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case 1:
                LevelView levelView = new LevelView(context);
                levelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The conditions request is asynchronous, so the level view below uses the
                // conditions already held; the new response only replaces the field later.
                loadConditions();
                levelView.setContent(conditions.getData().getLevel(), selectedConditions, carType, pageModule);
                topFilterView.setLlContent(levelView);
                break;
            case 2:
                // Sets the slider from a stored price condition. For example, "30_1000" puts the
                // slider at 30..100 because any max of 100 or more is clamped to the slider's end,
                // while "10_20" gives 10..20. A value without a '_' would make index 1 fail.
                initPriceView();
                for (int i = 0; i < selectedConditions.size(); i++) {
                    if (selectedConditions.get(i).getType().equals("price")){
                        priceRangeParts = selectedConditions.get(i).getValue().split("_");
                        int maxPriceValue = Integer.parseInt(priceRangeParts[1]);
                        if (maxPriceValue >= 100) {
                            maxPriceValue = 100;
                        }
                        priceSeekBar.setOnSlideLocation(Integer.parseInt(priceRangeParts[0]), maxPriceValue);
                    }
                }
                priceAdapter = new PriceConditionAdapter(context, R.layout.select_head_condition_item,conditions.getData().getPrice().getOption(),selectedConditions);
                priceGridView.setAdapter(priceAdapter);
                // The count line is filled only after at least one list response exists.
                if (conditionResult != null) {
                    priceSearchText.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                }
                topFilterView.setLlContent(priceView);
                break;
            case 3:
                initSortView();
                topFilterView.setLlContent(sortView);
                break;
            case 4:
                intent = new Intent(context, ConditionMoreActivity.class);
                intent.putExtra("data", conditions.getData());
                intent.putParcelableArrayListExtra("conditionList", selectedConditions);
                intent.putExtra("type", carType);
                intent.putExtra("mt", pageModule);
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
        }
    }
    private void loadConditions(){
        // Uses its own requestParams map, so clearing paramsMap for list requests does not affect
        // this request.
        requestParams.clear();
        requestParams.put("type",carType);
        // Request id 339. Errors are ignored, so conditions keeps its previous value, or null.
        HttpLoader.get(carConditionsUrl,  requestParams, Conditions.class, 339, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestType, RBResponse response) {
                conditions = (Conditions) response;
            }

            @Override
            public void onGetResponseError(int reponseType, VolleyError error) {

            }
        });
    }

    /**
     * 初始化价格筛选面板
     */
    private void initPriceView(){
        // Builds fresh views each time the price panel opens. The slider writes a price condition
        // from its range; an option tap writes the option's own condition and then moves the
        // slider.
        priceView = View.inflate(context,R.layout.layout_condition_price,null);
        priceSeekBar = (DoubleSlideSeekBar) priceView.findViewById(R.id.double_slide);
        priceGridView = (GridView) priceView.findViewById(R.id.gv_price);
        priceText = (TextView) priceView.findViewById(R.id.tv_price);
        priceSearchText = (TextView) priceView.findViewById(R.id.tv_price_search);
        priceSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float leftValue, float rightValue) {
                // 更新价格文字，非价格选项触发时更新价格条件并刷新列表
                if (String.format("%.0f",rightValue).equals("100") && String.format("%.0f",leftValue).equals("0")) {
                    priceText.setText("不限价格");
                } else if (String.format("%.0f",rightValue).equals("100")) {
                    priceText.setText(String.format("%.0f",leftValue) + "万以上");
                }else if (String.format("%.0f",leftValue).equals("0")) {
                    priceText.setText(String.format("%.0f",rightValue) + "万以下");
                }else {
                    priceText.setText(String.format("%.0f",leftValue) +"-"+String.format("%.0f",rightValue)+"万");
                }
                // When an option tap moved the slider, only the label is updated; the option
                // handler has already stored its condition and refreshed the list.
                if (priceSeekBar.slideFromOption) return;
                // 先删除已有的价格条件
                for (int i = 0; i < selectedConditions.size(); i++) {
                    if (selectedConditions.get(i).getType().equals("price")) {
                        selectedConditions.remove(i);
                    }
                }
                // The slider's top end is stored as an upper bound of 1000. For example, 30..100
                // becomes "30_1000", 0..100 becomes "0_1000", 0..50 becomes "0_50" and 20..50
                // becomes "20_50".
                Condition condition = new Condition();
                if (String.format("%.0f",rightValue).equals("100") && String.format("%.0f",leftValue).equals("0")){
                    condition.setName("不限价格");
                    condition.setValue("0_1000");
                }else if(String.format("%.0f",rightValue).equals("100")){
                    condition.setName(String.format("%.0f",leftValue) + "万以上");
                    condition.setValue(String.format("%.0f",leftValue) + "_" + "1000");
                }else if(String.format("%.0f",leftValue).equals("0")){
                    condition.setName(String.format("%.0f",rightValue) + "万以下");
                    condition.setValue(String.format("%.0f",leftValue) + "_" + String.format("%.0f",rightValue));
                } else {
                    condition.setName(String.format("%.0f",leftValue) +"-"+String.format("%.0f",rightValue)+"万");
                    condition.setValue(String.format("%.0f",leftValue) + "_" +String.format("%.0f",rightValue));
                }

                condition.setType("price");
                selectedConditions.add(condition);
                initConditionHeads();
                // A slider choice un-highlights every option the grid currently has laid out,
                // because the range no longer matches a preset.
                if (priceAdapterView != null){
                    for (int j = 0; j < priceAdapterView.getChildCount(); j++) {
                        View view = priceAdapterView.getChildAt(j);
                        TextView tv = (TextView) view.findViewById(R.id.tv_txt);
                        tv.setTextColor(context.getResources().getColor(R.color.black));
                        tv.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
                    }
                }
                // Reloads from page one with the new price, then records the click for analytics.
                onRefresh();
                // 上报价格筛选点击
                CollectionActionUtils.collectAction(context, "click_select_price", condition.getName());
            }
        });

        // The search text shows the match count, and tapping it just closes the panel; the list
        // was already refreshed by each price change.
        priceSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topFilterView.hideFilterLayout();
            }
        });
        priceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks slider moves as coming from an option, so onRange relabels without adding
                // a second price condition.
                priceAdapterView =parent;
                priceSeekBar.slideFromOption = true;
                Conditions.DataBean.PriceBean.OptionBeanXX option = priceAdapter.getItem(position);
                // The child index plus the first visible position gives the adapter position, so
                // only the tapped option gets the selected colours.
                for (int i = 0; i< parent.getChildCount(); i++) {
                     View view1 = parent.getChildAt(i);
                     TextView textView = (TextView) view1.findViewById(R.id.tv_txt);
                     if(position == i + parent.getFirstVisiblePosition()) {
                         textView.setTextColor(context.getResources().getColor(R.color.white));
                         textView.setBackground(context.getResources().getDrawable(R.drawable.background_0096ff_1));
                     }else {
                         textView.setTextColor(context.getResources().getColor(R.color.black));
                         textView.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
                     }
                }

                // Replaces any condition of the same type as this option, so one price condition
                // stays active.
                for (int i = 0; i < selectedConditions.size(); i++) {
                    if (selectedConditions.get(i).getType().equals(option.getType())) {
                        selectedConditions.remove(i);
                    }
                }
                Condition condition = new Condition();
                condition.setName(option.getTxt());
                condition.setValue(option.getValue());
                condition.setType(option.getType());
                selectedConditions.add(condition);

                // An option value such as "50_1000" moves the slider to 50..100 after clamping,
                // while "10_20" moves it to 10..20.
                String[] priceRange = option.getValue().split("_");
                LogUtils.e(""+priceRange.length);
                int maxPriceValue = Integer.parseInt(priceRange[1]);
                if (maxPriceValue >= 100) {
                    maxPriceValue = 100;
                }
                // Chips and reload come before the slider moves; because slideFromOption is
                // already set, the slider callback then only changes the label.
                initConditionHeads();
                onRefresh();
                priceSeekBar.setOnSlideLocation(Integer.parseInt(priceRange[0]), maxPriceValue);
                // 上报价格选项点击
                CollectionActionUtils.collectAction(context, "click_select_price", condition.getName());
            }
        });
    }

    /**
     * Reads sort options from conditions. It is reached only through showFilterPanel, which
     * returns early while conditions is null.
     */
    private void initSortView(){
        sortView = View.inflate(context, R.layout.layout_condition_sort,null);
        sortListView = (ListView) sortView.findViewById(R.id.lv_sort);
        sortAdapter = new SortConditionAdapter(context,R.layout.layout_condition_sort_item,conditions.getData().getSort().getOption(),selectedConditions);
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conditions.DataBean.SortBean.OptionBeanXXX optionBeanXXX = sortAdapter.getItem(position);
                // The tapped row turns blue and the other laid-out rows grey; the same index
                // mapping as the price grid is used.
                for (int i = 0; i < parent.getChildCount(); i++) {
                     View  view1 = parent.getChildAt(i);
                     TextView textView = (TextView) view1.findViewById(R.id.tv_condition);
                     if (position == i + parent.getFirstVisiblePosition()) {
                         textView.setTextColor(context.getResources().getColor(R.color.color_0096FF));
                     }else {
                         textView.setTextColor(context.getResources().getColor(R.color.color_666666));
                     }
                }

                // Replaces any condition of the sort option's type, so one sort order is active.
                for (int i = 0; i < selectedConditions.size(); i++) {
                    if (selectedConditions.get(i).getType().equals(optionBeanXXX.getType())) {
                        selectedConditions.remove(i);
                    }
                }
                Condition condition = new Condition();
                condition.setName(optionBeanXXX.getTxt());
                condition.setValue(optionBeanXXX.getValue());
                condition.setType(optionBeanXXX.getType());
                selectedConditions.add(condition);
                initConditionHeads();
                onRefresh();
                // The sort panel closes on selection, while the price panel stays open until its
                // search text is tapped.
                topFilterView.hideFilterLayout();
            }
        });
    }
    @Override
    public void initListener() {
        brandGrid.setOnItemClickListener(this);
        conditionGrid.setOnItemClickListener(this);
        worthBuyLayout1.setOnClickListener(this);
        worthBuyLayout2.setOnClickListener(this);
        worthBuyLayout3.setOnClickListener(this);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 检测滚动状态，当第1个显示为条件筛选布局时，中间筛选标题出现,
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // 获取第1个显示的位置
                    View firstVisibleView = linearLayoutManager.findViewByPosition(1);
                    if (firstVisibleView != null) {
                        // 获取第1个显示的Tab的顶部坐标
                        int top = firstVisibleView.getTop();
                        // 当第1个显示的Tab到顶部或超过顶部时，显示置顶指示器
                        if (top <= 0) {
                            filterLayout.setVisibility(View.VISIBLE);
                            filterConditionView.setVisibility(View.VISIBLE);
                            topFilterView.setFilterVisibility(View.VISIBLE);
                        } else {
                            filterConditionView.setVisibility(View.GONE);
                            topFilterView.setFilterVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Taps on the pinned bar open the matching panel directly, without scrolling the list.
        topFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                showFilterPanel(position);
                topFilterView.showFilterLayout(position);
            }
        });

        resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the series detail page with the series id converted to a string, plus the
                // series name.
                Intent intent = new Intent(context, CarSpecificsActivity.class);
                intent.putExtra("id", "" + resultAdapter.getItem(position).getSeriesId());
                intent.putExtra("name", resultAdapter.getItem(position).getSeriesName());
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    /**
     * Uses the inherited paramsMap, which loadCarListPage clears on success here. Request id 337.
     * Errors are ignored, so selectHead stays null and the next time the fragment becomes visible
     * it tries again.
     */
    private void loadSelectHead(){
        paramsMap.put("type",carType);
        HttpLoader.get(selectTagsUrl, paramsMap, SelectHead.class,
                337, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestType, RBResponse response) {
                        selectHead = (SelectHead) response;
                        // Adapters are created only on the first response; later responses call
                        // notifyDataSetChanged on the existing adapter.
                        if(hotBrandAdapter == null) {
                            hotBrandAdapter = new SelectHotBrandAdapter(context, R.layout.hot_brand_item, selectHead.getData().getHot_signs());
                            brandGrid.setAdapter(hotBrandAdapter);
                        }else {
                            hotBrandAdapter.notifyDataSetChanged();
                        }

                        // The tag grid is hidden when the response has no tags.
                        if(selectHead.getData().getSelect_tags() != null && selectHead.getData().getSelect_tags().size() > 0) {
                            conditionGrid.setVisibility(View.VISIBLE);
                            if(energyConditionAdapter == null) {
                                energyConditionAdapter = new SelectEnergyConditionAdapter(context, R.layout.select_head_condition_item, selectHead.getData().getSelect_tags());
                                conditionGrid.setAdapter(energyConditionAdapter);
                            }else {
                                energyConditionAdapter.notifyDataSetChanged();
                            }

                        }else {
                            conditionGrid.setVisibility(View.GONE);
                        }
                        // The three featured slots need at least three worth-buy entries, each
                        // with at least one picture URL.
                        worthBuyList = selectHead.getData().getWorth_buy();
                        worthBuyTitle1.setText(worthBuyList.get(0).getTitle());
                        worthBuyTitle2.setText(worthBuyList.get(1).getTitle());
                        worthBuyTitle3.setText(worthBuyList.get(2).getTitle());
                        worthBuyDescribe1.setText(worthBuyList.get(0).getShort_summary());
                        worthBuyDescribe2.setText(worthBuyList.get(1).getShort_summary());
                        worthBuyDescribe3.setText(worthBuyList.get(2).getShort_summary());
                        ImageLoader.getInstance().displayImage(worthBuyList.get(0).getPiclist().get(0), worthBuyImage1);
                        ImageLoader.getInstance().displayImage(worthBuyList.get(1).getPiclist().get(0), worthBuyImage2);
                        ImageLoader.getInstance().displayImage(worthBuyList.get(2).getPiclist().get(0), worthBuyImage3);
                        // The first result page is requested only after the head data has arrived.
                        loadCarListPage();
                    }

                    @Override
                    public void onGetResponseError(int reponseType, VolleyError error) {

                    }
                });
    }
    /**
     * Appends one page of results. For example, conditions price "0_50" and sort "x" encode as
     * "price|0_50#sort|x", and an empty list encodes as "".
     */
    private void loadCarListPage() {
        paramsMap.clear();
        queryParam ="";
        for (Condition condition:selectedConditions){
            queryParam += condition.getType() + "|" + condition.getValue() + "#";
        }
        if(queryParam.length()>1&&queryParam.endsWith("#")){

            queryParam = queryParam.substring(0,queryParam.length()-1);
        }
        paramsMap.put("type",carType);
        paramsMap.put("page", ""+pageIndex);
        paramsMap.put("param", queryParam);

        // Request id 338. A successful page is appended to the adapter and the loading overlay is
        // hidden.
        HttpLoader.get(carListUrl, paramsMap, ConditionResult.class, 338, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestType, RBResponse response) {
                conditionResult = (ConditionResult) response;
                resultList = conditionResult.getData().getList();
                resultAdapter.addAll(resultList);
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int reponseType, VolleyError error) {
                // A failed load-more steps back to the previous page so the next attempt asks for
                // the same page again, and pauseMore halts the footer. A failed first page leaves
                // the loading overlay showing.
                if (pageIndex > 1) {
                    pageIndex--;
                    resultAdapter.pauseMore();
                }
            }
        });

    }

    /**
     * Same query encoding as loadCarListPage, but the adapter contents are replaced and the list
     * jumps back to the filter head.
     */
    private void reloadCarList() {
        paramsMap.clear();
        queryParam ="";
        for (Condition condition:selectedConditions){
            queryParam += condition.getType() + "|" + condition.getValue() + "#";
        }
        if(queryParam.length()>1&&queryParam.endsWith("#")){

            queryParam = queryParam.substring(0,queryParam.length()-1);
        }
        paramsMap.put("type",carType);
        paramsMap.put("page", ""+pageIndex);
        paramsMap.put("param", queryParam);
        HttpLoader.get(carListUrl, paramsMap, ConditionResult.class, 338, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestType, RBResponse response) {
                conditionResult = (ConditionResult) response;
                resultList = conditionResult.getData().getList();
                // The count is written only once the price panel has been built.
                if (priceSearchText != null){
                    priceSearchText.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                }
                resultAdapter.replaceAll(resultList,-1);
                // Position 1 is the filter head, so after a reload the chosen filters stay in view
                // above the new results.
                recyclerView.scrollToPosition(1);
                if(resultList.size() <= 0) {
                    // Any footer beyond the first is dropped before the empty view is added, so
                    // repeated empty results do not stack copies of it.
                    if(resultAdapter.getFooterCount() >1) {
                        resultAdapter.removeFooter(resultAdapter.getFooter(1));
                    }
                    resultAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            return emptyView;
                        }

                        @Override
                        public void onBindView(View itemView) {

                        }
                    });
                }else {
                    if(resultAdapter.getFooterCount() >1) {
                        resultAdapter.removeFooter(resultAdapter.getFooter(1));
                    }
                }
            }

            @Override
            public void onGetResponseError(int reponseType, VolleyError error) {
                // A toast is the only feedback on failure, and the previous results stay on
                // screen.
                MyToast.showShortToast(context, "请求失败");
            }
        });
    }

    /**
     * Each clear button empties the conditions and both chip rows and reloads. The three featured
     * slots pass their article's fields to openNewsDetail.
     */
    @Override
    public void onClick(View v) {
        int position = 0;
        switch (v.getId()){
            case R.id.tv_clear:
            case R.id.tv_clear_top:
                selectedConditions.clear();
                conditionHeadAdapter.clear();
                topConditionAdapter.clear();
                clearButton.setVisibility(View.GONE);
                topClearButton.setVisibility(View.GONE);
                queryParam = "";
                onRefresh();
                break;
            // position starts at 0 for rl_1. In rl_2 the pre-increment makes it 1, and rl_3 uses
            // index 2 directly.
            case R.id.rl_1:
                openNewsDetail(worthBuyList.get(position).getUrl(),
                        ""+worthBuyList.get(position).getId(),
                        worthBuyList.get(position).getPiclist().get(0),
                        worthBuyList.get(position).getSharetitle(),
                        worthBuyList.get(position).getQueryUrl());
                break;
            case R.id.rl_2:
                openNewsDetail(worthBuyList.get(++position).getUrl(),
                        ""+worthBuyList.get(position).getId(),
                        worthBuyList.get(position).getPiclist().get(0),
                        worthBuyList.get(position).getSharetitle(),
                        worthBuyList.get(position).getQueryUrl());
                break;
            case R.id.rl_3:
                openNewsDetail(worthBuyList.get(2).getUrl(),
                        ""+worthBuyList.get(2).getId(),
                        worthBuyList.get(2).getPiclist().get(0),
                        worthBuyList.get(2).getSharetitle(),
                        worthBuyList.get(2).getQueryUrl());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread. Only events whose title
     * equals pageModule are handled. A position of 0 or more removes that chip from the list and
     * from both adapters.
     */
    public void onEventMainThread(ConditionFilterEvent event){
        if (event.getTitle().equals(pageModule)){
            int p = event.getPosition();
            if (p>=0){
                selectedConditions.remove(p);
                conditionHeadAdapter.remove(p);
                topConditionAdapter.remove(p);
                conditionHeadAdapter.notifyDataSetChanged();
                topConditionAdapter.notifyDataSetChanged();
            }
            // Takes over the event's list object; initConditionHeads below rebuilds both adapters
            // on it.
            if (event.getConditions() != null){
                selectedConditions =event.getConditions();
            }
            // Position -2 closes the pinned panel if it is showing and takes the event's list.
            if (p == -2){
                // 关闭顶部筛选面板
                if (topFilterView.isFilterShowing()) {
                    topFilterView.hideFilterLayout();
                }
                selectedConditions =event.getConditions();
            }
            // Every handled event rebuilds the chips and reloads from page one.
            initConditionHeads();
            onRefresh();
        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.gv_brand:
                hotSign = hotBrandAdapter.getItem(position);
                condition = new Condition();
                condition.setType(hotSign.getType());
                condition.setValue(hotSign.getValue());
                condition.setName(hotSign.getSignname());
                intent = new Intent(context, ConditionResultActivity.class);
                intent.putExtra("type", carType);
                // A brand with an empty value opens the result activity with no condition and is
                // not reported for analytics.
                if (!hotSign.getValue().equals("")) {
                    CollectionActionUtils.collectAction(context,"click_select_sign",hotSign.getId());
                    intent.putExtra("condition", condition);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case R.id.gv_condition:
                selectedTag = energyConditionAdapter.getItem(position);
                // Tags with an empty value do nothing when tapped.
                if (!selectedTag.getValue().equals("")) {
                    condition = new Condition();
                    condition.setType(selectedTag.getType());
                    condition.setValue(selectedTag.getValue());
                    condition.setName(selectedTag.getTxt());
                    intent = new Intent(context, ConditionResultActivity.class);
                    intent.putExtra("type", carType);
                    // The last tag opens the result activity without a condition.
                    if (position != energyConditionAdapter.getCount() - 1) {
                        intent.putExtra("condition", condition);
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser)return;
        if(selectHead == null) {
            loadSelectHead();
            loadConditions();
        }
    }



    @Override
    public void onLoadMore() {
        pageIndex++;
        loadCarListPage();
    }

    /**
     * Restarts at page one and replaces the list; every change to the filters ends here.
     */
    public void onRefresh() {
        pageIndex = 1;
        reloadCarList();
    }
}
