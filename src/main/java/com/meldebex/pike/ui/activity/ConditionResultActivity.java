/*
 * Shows a paged list of car series that match a set of filter conditions and lets the user edit
 * those conditions. initView seeds selectedConditions from the launching intent, fetches the
 * filter options into conditionData and loads page one. Each later change to selectedConditions
 * goes through setupHeadList, which redraws the chip row, and onRefresh, which reloads from page
 * one. Filter tabs either open an in-place panel (level, price, sort) that edits
 * selectedConditions directly, or start another activity that reports back through a
 * ConditionFilterEvent on the event bus. The page field tracks the next page to request and is
 * kept by onRefresh, onLoadMore and the load error handler.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AdPager;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.ConditionResult;
import com.meldebex.pike.bean.Conditions;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SelectCarConditionResult;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.ConditionHeadAdapter;
import com.meldebex.pike.ui.adapter.ConditionResultAdapter;
import com.meldebex.pike.ui.adapter.PriceConditionAdapter;
import com.meldebex.pike.ui.adapter.SortConditionAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.ConditionFilterEvent;
import com.meldebex.pike.ui.view.DoubleSlideSeekBar;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.FilterView;
import com.meldebex.pike.ui.view.LevelView;
import com.meldebex.pike.utils.ADExposureUrlUtils;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own load-more, pull-to-refresh and click listener: initView hands itself to the
 * result adapter and list, and setupHeadList and setListeners register it on the clear and back
 * buttons.
 */
public class ConditionResultActivity extends BaseActivity implements
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    /**
     * This is the back button the screen actually uses: initView hides iv_back and shows this one,
     * and setListeners gives only this one the finish handler.
     */
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    @BindView(R.id.filterView)
    FilterView filterView;
    private Intent intent;
    private ConditionResultAdapter resultAdapter;
    ArrayList<SelectCarConditionResult.DataEntity.ListEntity> resultList = new ArrayList<SelectCarConditionResult.DataEntity.ListEntity>();
    /**
     * Number of the next page to request. onRefresh leaves it at 2 after asking for page 1, and
     * onLoadMore asks for it and then adds one.
     */
    private int page = 1;
    private View sortView;
    private View priceView;
    /**
     * Parts of the price condition's value split on "_", so "20_1000" gives min "20" and max
     * "1000"; filled when the price tab opens.
     */
    private String[] priceParts;
    @BindView(R.id.rv_condition)
    RecyclerView rv_condition;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    private ConditionHeadAdapter headAdapter;
    private LinearLayoutManager layoutManager;
    private String type;
    /**
     * Filters now applied, each with a type, value and name. The header, price and sort adapters
     * are built over this list and it is sent to the sign and more activities; event-bus updates
     * may replace it with a new list.
     */
    ArrayList<Condition> selectedConditions = new ArrayList<>();
    /**
     * Rebuilt by loadCarList before each request from selectedConditions as type|value pairs
     * joined by #.
     */
    private String selectedParam = "";
    private String conditionsUrl = "https://api.autoselect.example/product/select/get-car-conditions";
    private String carListUrl = "https://api.autoselect.example/product/select/get-carlist";
    /**
     * Filter options for the current type. It stays null until loadConditions gets a response, and
     * while it is null a tab click only asks for it again.
     */
    public Conditions conditionData;
    private GridView priceGrid;
    private TextView priceText;
    private DoubleSlideSeekBar priceSeekBar;
    private TextView priceSearchText;
    @BindView(R.id.tv_empty)
    View empty;
    private ListView sortListView;
    private HashMap<String, String> params;
    private PriceConditionAdapter priceAdapter;
    private SortConditionAdapter sortAdapter;
    /**
     * Price grid that was last clicked, kept so that a later drag on the slider can reset its
     * highlighted cell.
     */
    private AdapterView<?> selectedListView;
    @BindView(R.id.loading)
    FrameLayout loading;
    /**
     * Optional condition passed in by the caller and applied before the first load.
     */
    private Condition initialCondition;
    @BindView(R.id.iv_ad_bottom)
    ImageView iv_ad_bottom;
    @BindView(R.id.iv_ad_top)
    ImageView iv_ad_top;
    /**
     * Requests ads for the bottom slot and shows the first entry's image. A click passes that
     * entry's URL and title to openAdPage, and exposure is reported when the entry's flag is set.
     * A null or empty list hides the slot; a failed request leaves the slot as it is.
     */
    private void loadBottomAd() {
        HttpLoader.get("https://api.autoselect.example/c4/data-v1/execute?act=get-ad&pos=select_bottom", null, AdPager.class, 388, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int code, RBResponse response) {
                final AdPager adPager = (AdPager) response;
                final List<AdPager.DataBean> a = adPager.getData();
                if (adPager.getData() != null && a.size() > 0){
                    iv_ad_bottom.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(a.get(0).getPic(), iv_ad_bottom, ImageLoaderUtils.getDisplayOptions());
                    iv_ad_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAdPage(a.get(0).getUrl(),a.get(0).getTitle());
                        }
                    });
                    if (a.get(0).isIs_exposure()){
                        ADExposureUrlUtils.reportExposure(context,a.get(0).getPvurl());
                    }
                }else {
                    iv_ad_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int code, VolleyError error) {

            }
        });
    }  private void loadTopAd() {
        // Same handling as loadBottomAd, but for the top slot and with its own request code.
        HttpLoader.get("https://api.autoselect.example/c4/data-v1/execute?act=get-ad&pos=select_top", null, AdPager.class, 292, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int code, RBResponse response) {
                final AdPager adPager = (AdPager) response;
                final List<AdPager.DataBean> a = adPager.getData();
                if (adPager.getData() != null && a.size() > 0){
                    iv_ad_top.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(a.get(0).getPic(), iv_ad_top, ImageLoaderUtils.getDisplayOptions());
                    iv_ad_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAdPage(a.get(0).getUrl(),a.get(0).getTitle());
                        }
                    });
                    if (a.get(0).isIs_exposure()){
                        ADExposureUrlUtils.reportExposure(context,a.get(0).getPvurl());
                    }
                }else {
                    iv_ad_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int code, VolleyError error) {

            }
        });
    }



    /**
     * Latest car-list response; when the price panel is rebuilt, its total count fills the panel's
     * summary line.
     */
    private ConditionResult conditionResult;

    /**
     * Fetches the filter options for the current type and stores them in conditionData. The call
     * returns before the response, so code that reads conditionData right after calling this still
     * sees the previous value. Errors are ignored.
     */
    private void loadConditions() {
        params = new HashMap<String, String>();
        params.put("type", type);
        HttpLoader.request(conditionsUrl, params, Conditions.class, 0x1, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int method, RBResponse response) {
                conditionData = (Conditions) response;
            }

            @Override
            public void onGetResponseError(int method, VolleyError error) {
            }
        }, false);
    }

    /**
     * Posts type, page and the joined conditions and appends the returned cars to the result list.
     * Callers decide whether the list was cleared first, so a refresh replaces the list and a
     * load-more extends it.
     */
    private void loadCarList() {
        requestParams.clear();
        selectedParam = "";
        // Example: conditions price 0_10 and sort 1 give "price|0_10#sort|1#" before the trailing
        // # is trimmed.
        for (Condition condition : selectedConditions) {
            selectedParam += condition.getType() + "|" + condition.getValue() + "#";
        }
        // Drops the final separator. With no conditions the string stays empty and is sent as an
        // empty param.
        if (selectedParam.length() > 1 && selectedParam.endsWith("#")) {
            selectedParam = selectedParam.substring(0, selectedParam.length() - 1);
        }
        requestParams.put("type", type);
        // The page is read here, when the request is built, so the page++ that onLoadMore runs
        // after this call does not change what is sent.
        requestParams.put("page", page + "");
        requestParams.put("param", selectedParam);
        HttpLoader.post(carListUrl, requestParams, ConditionResult.class, 155, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int method, VolleyError error) {
                // Shows the toast for every failure, both refresh and load-more.
                MyToast.showShortToast(context, "请求失败");
                // A failed load-more is asked for again, not skipped.
                if (page > 2) {
                    // Trace: onLoadMore asks for page 2 and sets page to 3; on failure page goes
                    // back to 2 and the footer pauses, so the next load-more asks for 2 again.
                    // After a failed refresh page is 2, so nothing changes.
                    page--;
                    resultAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int method, RBResponse response) {
                conditionResult = (ConditionResult) response;
                // Appends to what is already shown; onRefresh clears the adapter before its
                // request, so a refresh starts from an empty list.
                resultAdapter.addAll(conditionResult.getData().getList());
                // The empty view depends on the adapter's total count, not on this page, so an
                // empty later page keeps the earlier results visible.
                if (resultAdapter.getCount() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                // priceSearchText exists only after the price panel has been built once, so the
                // count is written only then.
                if (priceSearchText != null) {
                    priceSearchText.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                }
                // Hides the full-screen loading layer after the first successful load; later loads
                // hide it again at no cost.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Rebuilds the chip row of chosen conditions from scratch, with a new layout manager and
     * adapter each time, and shows the clear button only when there is at least one condition.
     * Call it after each change to selectedConditions.
     */
    private void setupHeadList() {
        if (selectedConditions.size() > 0) {
            tv_clear.setVisibility(View.VISIBLE);
        } else {
            tv_clear.setVisibility(View.GONE);
        }
        tv_clear.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_condition.setLayoutManager(layoutManager);
        // The adapter receives the selectedConditions list held at this moment, so after the field
        // is replaced this method must run again to show the new list.
        headAdapter = new ConditionHeadAdapter(context, R.layout.layout_condition_head_item, selectedConditions, type);
        rv_condition.setAdapter(headAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves the screen with the reverse slide animation.
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            // Clears both the chip adapter and the condition list, then reloads page one with no
            // filters.
            case R.id.tv_clear:
                headAdapter.clear();
                selectedConditions.clear();
                tv_clear.setVisibility(View.GONE);
                selectedParam = "";
                onRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching an activity that has
        // been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event bus calls this on the main thread for each ConditionFilterEvent. Events whose
     * title differs from this screen's type are ignored, so other screens' filters do not change
     * this one.
     */
    public void onEventMainThread(ConditionFilterEvent event) {
        if (event.getTitle().equals(type)) {
            int position = event.getPosition();
            // A position of 0 or more removes that single chip, from both the condition list and
            // the adapter.
            if (position >= 0) {
                selectedConditions.remove(position);
                headAdapter.remove(position);
                headAdapter.notifyDataSetChanged();
            }
            // A full list from another screen replaces the current conditions, and the chip row is
            // rebuilt over it.
            if (event.getConditions() != null) {
                selectedConditions = event.getConditions();
                setupHeadList();
            }
            // Position -2 also closes an open filter panel before it takes the sent list.
            if (position == -2) {
                if (filterView.isFilterShowing()) {
                    filterView.hideFilterLayout();
                }
                selectedConditions = event.getConditions();
                setupHeadList();
            }
            // Hides the clear button when the last condition is gone, because setupHeadList did
            // not run on the single-removal path.
            if (selectedConditions.size() == 0) {
                tv_clear.setVisibility(View.GONE);
            }
            // Every matching event reloads from page one.
            onRefresh();
        }
    }

    /**
     * Requests the page held in page and then moves the counter on, so page again points at the
     * next page to fetch.
     */
    @Override
    public void onLoadMore() {
        loadCarList();
        page++;
    }

    /**
     * Empties the list and requests page 1; setting page to 2 afterwards makes the first load-more
     * ask for page 2.
     */
    @Override
    public void onRefresh() {
        page = 1;
        resultAdapter.clear();
        loadCarList();
        page = 2;
    }

    /**
     * Wires the ads, back button, result clicks and filter tabs. It uses resultAdapter, which
     * initView creates, so initView must have run first.
     */
    @Override
    public void setListeners() {
        loadTopAd();
        loadBottomAd();
        imgbtn_left_d.setOnClickListener(this);
        resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the details screen for the tapped car series, passing its id as a string
                // together with its name.
                Intent intent = new Intent(context, CarSpecificsActivity.class);
                intent.putExtra("id", "" + resultAdapter.getItem(position).getSeriesId());
                intent.putExtra("name", resultAdapter.getItem(position).getSeriesName());
                context.startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        // Tabs 0 and 4 start separate activities that send their result back as a
        // ConditionFilterEvent; tabs 1 to 3 put a panel into the filter view.
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int tabIndex) {
                // Without filter options no tab can be built, so a click only starts loading them,
                // and the user has to tap again once they arrive.
                if (conditionData != null) {
                    switch (tabIndex) {
                        case 0:
                            intent = new Intent(context, ConditionSignActivity.class);
                            // Sends the sign options together with the current conditions so the
                            // other screen can show what is already chosen; type is sent under
                            // both keys.
                            intent.putExtra("data", conditionData.getData().getSign());
                            intent.putParcelableArrayListExtra("conditionList", selectedConditions);
                            intent.putExtra("type", type);
                            intent.putExtra("mt", type);
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            break;
                        case 1:
                            LevelView levelView = new LevelView(context);
                            levelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // Starts a new fetch of the options, but setContent uses the
                            // conditionData that is already held, because the fetch has not
                            // returned yet.
                            loadConditions();
                            levelView.setContent(conditionData.getData().getLevel(), selectedConditions, type, type);
                            filterView.setLlContent(levelView);
                            break;
                        case 2:
                            setupPriceView();
                            // Puts the slider on the saved price range. The upper value is capped
                            // at 100, the top end of the slider, so "20_1000" shows as 20 to 100.
                            for (int i = 0; i < selectedConditions.size(); i++) {
                                if (selectedConditions.get(i).getType().equals("price")) {
                                    priceParts = selectedConditions.get(i).getValue().split("_");
                                    int max = Integer.parseInt(priceParts[1]);
                                    if (max >= 100) {
                                        max = 100;
                                    }
                                    priceSeekBar.setOnSlideLocation(Integer.parseInt(priceParts[0]), max);
                                }
                            }
                            // The grid adapter gets selectedConditions, so the grid can reflect
                            // the price that is already chosen.
                            priceAdapter = new PriceConditionAdapter(context, R.layout.select_head_condition_item, conditionData.getData().getPrice().getOption(), selectedConditions);
                            priceGrid.setAdapter(priceAdapter);
                            if (conditionResult != null) {
                                priceSearchText.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                            }
                            filterView.setLlContent(priceView);
                            break;
                        case 3:
                            setupSortView();
                            filterView.setLlContent(sortView);
                            break;
                        case 4:
                            intent = new Intent(context, ConditionMoreActivity.class);
                            intent.putExtra("data", conditionData.getData());
                            intent.putParcelableArrayListExtra("conditionList", selectedConditions);
                            intent.putExtra("type", type);
                            intent.putExtra("mt", type);
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            break;
                    }
                    // Runs for every tab, including the two that start another activity.
                    filterView.showFilterLayout(tabIndex);
                } else {
                    loadConditions();
                }
            }
        });
    }

    /**
     * Inflates a new price panel each time the tab opens, and wires the range slider, the preset
     * grid and the summary line. A slider value of 100 stands for no upper limit, and is sent as
     * 1000 in the condition value.
     */
    private void setupPriceView() {
        priceView = View.inflate(context, R.layout.layout_condition_price, null);
        priceSeekBar = (DoubleSlideSeekBar) priceView.findViewById(R.id.double_slide);
        priceGrid = (GridView) priceView.findViewById(R.id.gv_price);
        priceText = (TextView) priceView.findViewById(R.id.tv_price);
        priceSearchText = (TextView) priceView.findViewById(R.id.tv_price_search);
        priceSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float min, float max) {
                // Both ends are rounded to whole numbers first. For example, min 15.4 and max 30.6
                // give "15" and "31", so the label is "15-31万"; 0 to 100 gives "不限价格".
                if (String.format("%.0f", max).equals("100") && String.format("%.0f", min).equals("0")) {
                    priceText.setText("不限价格");
                } else if (String.format("%.0f", max).equals("100")) {
                    priceText.setText(String.format("%.0f", min) + "万以上");
                } else if (String.format("%.0f", min).equals("0")) {
                    priceText.setText(String.format("%.0f", max) + "万以下");
                } else {
                    priceText.setText(String.format("%.0f", min) + "-" + String.format("%.0f", max) + "万");
                }
                // Only a range dragged by the user adds a price condition; a preset from the grid is handled there
                if (!priceSeekBar.slideFromOption){
                    // Removes earlier price conditions before the dragged range is added.
                    for (int i = 0; i < selectedConditions.size();i++){
                        if (selectedConditions.get(i).getType().equals("price")){
                            selectedConditions.remove(i);
                        }
                    }
                    Condition condition = new Condition();

                    // Values are built as min_max. For example, min 20 with max 100 gives
                    // "20_1000", and min 0 with max 30 gives "0_30".
                    if (String.format("%.0f", max).equals("100") && String.format("%.0f", min).equals("0")) {
                        condition.setName("不限价格");
                        condition.setValue("0_1000");
                    } else if (String.format("%.0f", max).equals("100")) {
                        condition.setName(String.format("%.0f", min) + "万以上");
                        condition.setValue(String.format("%.0f", min) + "_1000");
                    } else if (String.format("%.0f", min).equals("0")) {
                        condition.setName(String.format("%.0f", max) + "万以下");
                        condition.setValue(String.format("%.0f", min) + "_" + String.format("%.0f", max));
                    } else {
                        condition.setName(String.format("%.0f", min) + "-" + String.format("%.0f", max) + "万");
                        condition.setValue(String.format("%.0f", min) + "_" + String.format("%.0f", max));
                    }
                    condition.setType("price");
                    selectedConditions.add(condition);
                    setupHeadList();
                    // A dragged range no longer matches a grid preset, so every visible cell of
                    // the last-clicked grid goes back to its unselected style.
                    if (selectedListView != null){
                        for (int i = 0;i <selectedListView.getChildCount();i++){
                            TextView textView = ((TextView) selectedListView.getChildAt(i).findViewById(R.id.tv_txt));
                            textView.setTextColor(context.getResources().getColor(R.color.black));
                            textView.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
                        }
                    }
                    // Reloads page one with the new range and then records the choice as a
                    // click_select_price action.
                    onRefresh();
                    CollectionActionUtils.collectAction(context,"click_select_price",condition.getName());
                }
            }
        });
        // The summary line doubles as the button that closes the panel, since the list was already
        // reloaded with each change.
        priceSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterView.hideFilterLayout();
            }
        });
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that a later slider drag can clear this highlight.
                selectedListView = parent;
                // Set before setOnSlideLocation below, so the range callback that the slider move
                // triggers does not add a second price condition.
                priceSeekBar.slideFromOption = true;
                Conditions.DataBean.PriceBean.OptionBeanXX option = priceAdapter.getItem(position);
                for (int i = 0;i < parent.getChildCount();i++){
                    TextView textView = ((TextView) parent.getChildAt(i).findViewById(R.id.tv_txt));
                    // Child indexes start at the first visible row. For example, with first
                    // visible position 4, child 2 is item 6, so only the clicked cell gets the
                    // selected style.
                    if (position == i + parent.getFirstVisiblePosition()){
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        textView.setBackground(getDrawable(R.drawable.background_0096ff_1));
                    }else {
                        textView.setTextColor(context.getResources().getColor(R.color.black));
                        textView.setBackground(getDrawable(R.drawable.background_stroke_e8e8eb));
                    }
                }
                // Drops any condition of the same type as the preset before the preset is added.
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
                // Preset values are min_max; the max is capped at 100 so the slider can show it,
                // for example "50_1000" gives 50 to 100.
                String[] split = option.getValue().split("_");
                LogUtils.e(split.length + "");
                int max = Integer.parseInt(split[1]);
                if (max >= 100) {
                    max = 100;
                }
                setupHeadList();
                onRefresh();
                CollectionActionUtils.collectAction(context,"click_select_price",condition.getName());
                // Moves the slider last, after the condition list, the chips and the reload are
                // already updated.
                priceSeekBar.setOnSlideLocation(Integer.parseInt(split[0]), max);
            }
        });
    }

    /**
     * Builds a new sort panel whose adapter gets the option list and selectedConditions. A click
     * highlights the chosen row, replaces any condition of the same type, reloads page one and
     * closes the panel.
     */
    private void setupSortView() {
        sortView = View.inflate(context, R.layout.layout_condition_sort, null);
        sortListView = (ListView) sortView.findViewById(R.id.lv_sort);
        sortAdapter = new SortConditionAdapter(context, R.layout.layout_condition_sort_item, conditionData.getData().getSort().getOption(), selectedConditions);
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conditions.DataBean.SortBean.OptionBeanXXX option = sortAdapter.getItem(position);
                // Only visible rows are recoloured; the chosen one turns blue and the rest grey,
                // using the same first-visible offset as the price grid.
                for (int i = 0;i < parent.getChildCount();i++){
                    TextView textView = ((TextView) parent.getChildAt(i).findViewById(R.id.tv_condition));
                    if (position == i + parent.getFirstVisiblePosition()){
                        textView.setTextColor(context.getResources().getColor(R.color.color_0096FF));
                    }else {
                        textView.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }
                }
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
                setupHeadList();
                onRefresh();
                filterView.hideFilterLayout();
            }
        });
    }

    /**
     * Sets up the screen in order: the layout before ButterKnife binds the views, event
     * registration, the intent extras, the list and its adapter, and finally the chip row, the
     * option fetch and the first page load.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_condition_result);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so filter events from other screens reach
        // onEventMainThread while this screen exists.
        EventBus.getDefault().register(this);
        iv_back.setVisibility(View.GONE);
        imgbtn_left_d.setVisibility(View.VISIBLE);
        tv_title_content.setText("条件选车");
        intent = getIntent();
        type = intent.getStringExtra("type");
        // A condition passed by the caller is applied before the first request, so page one is
        // already filtered.
        initialCondition = intent.getParcelableExtra("condition");
        if (initialCondition != null) {
            selectedConditions.add(initialCondition);
        }
        cn_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new ConditionResultAdapter(this);
        // setMore adds the progress footer and makes this activity the load-more listener;
        // setRefreshListener hooks pull-to-refresh to onRefresh.
        cn_recyclerView.setAdapterWithProgress(resultAdapter);
        resultAdapter.setMore(R.layout.load_progress_foot, this);
        cn_recyclerView.setRefreshListener(this);
        // setupHeadList needs type and the initial condition, so it runs after both are read;
        // onRefresh then loads page one with them.
        setupHeadList();
        loadConditions();
        onRefresh();
    }

    @Override
    protected void setStatusBarColor() {
        // Tints the status bar to match the screen background.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_f6f5fb));
    }
}
