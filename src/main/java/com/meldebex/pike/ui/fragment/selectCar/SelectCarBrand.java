/*
 * Shows a car-selection page: a letter-grouped brand list topped by a header with hot brands,
 * filter tags, hot and new series tabs, shortcut links and recent browsing history. The header
 * data and brand groups come from one request, sent whenever the fragment becomes visible while no
 * response is stored. Its success callback builds the adapters that the click handlers and index
 * bar later read, so taps and index presses depend on that response having arrived. Each tap opens
 * a result, detail or web activity using values from the stored response. History is reread from
 * local storage on every resume.
 */
package com.meldebex.pike.ui.fragment.selectCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SelectHead;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.CarRecommendActivity;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.CommonBrandActivity;
import com.meldebex.pike.ui.activity.ConditionResultActivity;
import com.meldebex.pike.ui.activity.NewVehicleActivity;
import com.meldebex.pike.ui.activity.PKActivity;
import com.meldebex.pike.ui.activity.RankingPageActivity;
import com.meldebex.pike.ui.adapter.ReadTrackAdapter;
import com.meldebex.pike.ui.adapter.SelectBrandAdapter;
import com.meldebex.pike.ui.adapter.SelectHeadConditionAdapter;
import com.meldebex.pike.ui.adapter.SelectHeadSeriesAdapter;
import com.meldebex.pike.ui.adapter.SelectHotBrandAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.IndexBar.widget.IndexBar;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/*
 * 选车品牌列表页
 * */

public class SelectCarBrand extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "SelectCarBrand";
    private ListView brandListView;
    private Map<String, List<SelectHead.DataBean.SignListBeanX.SignListBean>> sectionMap = new HashMap<>();
    private IndexBar indexBar;
    private TextView sideBarHint;
    private FrameLayout loadingView;
    private SelectBrandAdapter brandAdapter;
    private List<SelectHead.DataBean.SignListBeanX> signListGroups; //品牌分组
    private List<String> sectionLetters = new ArrayList<>();
    private List<SelectHead.DataBean.SignListBeanX.SignListBean> brandList;
    private View hotBrandHeader;
    private NoScrollGridView hotBrandGrid; //热门品牌网格
    private SelectHotBrandAdapter hotBrandAdapter;
    private NoScrollGridView conditionGrid; //条件
    private SelectHead.DataBean.SignListBeanX.SignListBean selectedSignBean;
    private SelectHead.DataBean.HotSignsBean selectedSign;//点击热门品牌获得的品牌
    private SelectHead.DataBean.HotBseriesBean selectedSeries;//点击热门车系获得的热门车系
    private SelectHead.DataBean.SelectTagsBean selectedTag; //点击筛选条件
    /**
     * Reused by the hot brand and condition clicks; each click builds a fresh Condition and stores
     * it here before putting it into the intent.
     */
    private Condition condition;
    /**
     * Shared by every click handler, and each one overwrites it before starting its activity.
     */
    private Intent intent;
    /**
     * Stays null until a request succeeds, which lets setUserVisibleHint retry after a failure.
     * The tab clicks read the hot and new series lists from it.
     */
    private SelectHead selectHead;//获取配置数据
    private SelectHeadConditionAdapter conditionAdapter;
    /**
     * Fetched with the single parameter type=new; one response fills both the header and the brand
     * list.
     */
    private String selectTagsUrl = "https://api.carsite.example/product/select/get-select-tags";
    private NoScrollGridView extraGrid;
    /**
     * Both managers are horizontal, so history and series scroll sideways inside the vertical
     * brand list.
     */
    private LinearLayoutManager readLayoutManager, seriesLayoutManager;
    private RecyclerView readRecyclerView, seriesRecyclerView;
    private ReadTrackAdapter readTrackAdapter;
    private SelectHeadSeriesAdapter seriesAdapter;
    private LinearLayout seriesContainer;

    /**
     * Builds the list, index bar and the list's header that holds the hot brands, conditions,
     * series tabs, shortcuts and browsing history. The header is inflated with a null parent.
     */
    @Override
    public View initView() {
        // Builds the list, index bar and the list's header that holds the hot brands, conditions,
        // series tabs, shortcuts and browsing history. The header is inflated with a null parent.
        rootView = View.inflate(context, R.layout.fragment_brand, null);
        brandListView = (ListView) rootView.findViewById(R.id.lv);
        indexBar = (IndexBar) rootView.findViewById(R.id.indexBar);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading);
        hotBrandHeader = View.inflate(context, R.layout.hot_brand_layout, null);
        // The header is added before any adapter is set. It takes list position 0, so every brand
        // group sits one row lower than the adapter's own index, which is why the index listener
        // adds 1.
        brandListView.addHeaderView(hotBrandHeader);
        hotBrandGrid = (NoScrollGridView) hotBrandHeader.findViewById(R.id.gv_brand);
        conditionGrid = (NoScrollGridView) hotBrandHeader.findViewById(R.id.gv_condition);
        seriesRecyclerView = (RecyclerView) hotBrandHeader.findViewById(R.id.rv_series);
        seriesContainer = (LinearLayout) hotBrandHeader.findViewById(R.id.ll_series);

        // These shortcut views all go to onClick, which tells them apart by view id.
        newVehicleView = hotBrandHeader.findViewById(R.id.tv_new_vehicle);
        rankingView = hotBrandHeader.findViewById(R.id.tv_select_ranking);
        calculatorView = hotBrandHeader.findViewById(R.id.tv_select_calculator);
        contrastView = hotBrandHeader.findViewById(R.id.tv_select_contrast);
        dealersView = hotBrandHeader.findViewById(R.id.tv_select_dealers);

        tabIndicator = (MagicIndicator) hotBrandHeader.findViewById(R.id.tabs);
        //用户浏览历史车型
        readLayout = hotBrandHeader.findViewById(R.id.ll_read);
        readRecyclerView = (RecyclerView) hotBrandHeader.findViewById(R.id.rv_read);
        readLayoutManager = new LinearLayoutManager(context);
        readLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seriesLayoutManager = new LinearLayoutManager(context);
        seriesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        readRecyclerView.setLayoutManager(readLayoutManager);
        seriesRecyclerView.setLayoutManager(seriesLayoutManager);
        //设置悬浮框
        sideBarHint = (TextView) rootView.findViewById(R.id.tvSideBarHint);
        // A pressed letter is shown in sideBarHint while the index bar is touched.
        indexBar.setPressedShowTextView(sideBarHint).setNeedRealIndex(false);
        tabIndicator.setBackgroundColor(Color.parseColor("#ffffff"));

        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two tabs, one per entry in tabTitles; the click handler maps index 0 to hot
                // series and any other index to new cars.
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In exact mode the underline is drawn at the fixed 12dp width set below, not at
                // the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setRoundRadius(2.0f);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 12));
                linePagerIndicator.setColors(Color.parseColor("#1590E3"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[position]);
                simplePagerTitleView.setmNormalSize(14);
                simplePagerTitleView.setmSelectedSize(18);
                simplePagerTitleView.setBold(true);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_333333));
                // Normal and selected colours are the same, so the selected tab is marked only by
                // its size (14 to 18) and the underline.
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the underline, then refills the shared series adapter from the
                        // stored response. Both seriesAdapter and selectHead are assigned only by
                        // a successful request.
                        containerHelper.handlePageSelected(position);
                        seriesAdapter.clear();
                        if (position == 0) {
                            seriesAdapter.addAll(selectHead.getData().getHot_bseries());
                        } else {
                            seriesAdapter.addAll(selectHead.getData().getNew_car());
                        }
                        // Scrolls back to the first card so the newly swapped list is shown from
                        // its start.
                        seriesLayoutManager.scrollToPosition(0);
                    }
                });
                return simplePagerTitleView;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(tabIndicator);
        // Selects tab 0 without animation, which matches the series adapter that each successful
        // request fills with hot series.
        containerHelper.handlePageSelected(0, false);
        return rootView;
    }

    @Override
    public void initListener() {
        // Both grids share one item listener, and onItemClick separates them by the parent's id.
        hotBrandGrid.setOnItemClickListener(this);
        conditionGrid.setOnItemClickListener(this);
        newVehicleView.setOnClickListener(this);
        rankingView.setOnClickListener(this);
        calculatorView.setOnClickListener(this);
        contrastView.setOnClickListener(this);
        dealersView.setOnClickListener(this);


        //按下索引时定位到对应的品牌分组
        indexBar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {

            @Override
            public void onIndexPressed(int index, String section) {
                // brandAdapter is set only when a response arrives, so presses before that do
                // nothing. For example, if the "B" group starts at adapter index 3, the list moves
                // to row 4.
                if (brandAdapter != null) {
                    //获取该分组第一个条目的位置
                    int position = brandAdapter.indexOfLetter(section);

                    // indexOfLetter gives -1 when no group has this letter, and then the list is
                    // left where it is. Otherwise the list jumps past the header to the group.
                    if (position != -1) {
                        brandListView.setSelection(1 + position);
                    }
                    // Checked after the group lookup, so "#" always ends on row 0, the header,
                    // whatever the lookup returned.
                    if (section.equals("#")) {
                        brandListView.setSelection(0);
                    }
                }

            }

            @Override
            public void onMotionEventEnd() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_vehicle:
                openActivity(NewVehicleActivity.class);
                break;
            case R.id.tv_select_ranking:
                intent = new Intent(context, RankingPageActivity.class);
                intent.putExtra("url", "https://web.carsite.example/rank/koubei/0-0/?app");
                intent.putExtra("title", "排行");
                startActivity(intent);
                // Called right after startActivity so the new page uses the open_in and open_out
                // animations.
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_select_calculator:
                openWebPage("https://web.carsite.example/app_calculator_1_1/?f=1", getString(R.string.calculator));
                break;
            case R.id.tv_select_contrast:
                openActivity(PKActivity.class);
                break;
            case R.id.tv_select_dealers:
                openActivity(CommonBrandActivity.class);
                break;
            default:
                break;
        }
    }

    private void requestSelectHead() {
        // 获取选车默认选择
        params.clear();
        params.put("type", "new");
        HttpLoader.request(selectTagsUrl, params, SelectHead.class, 150, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int type, VolleyError error) {
                // On failure only the loading view is hidden; selectHead stays null, so the next
                // time the fragment becomes visible the request is sent again.
                MyToast.showShortToast(context, "请检查您的网络");
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {
                //设置热门品牌及一级筛选条件
                selectHead = (SelectHead) response;
                // The hot brand adapter is created and attached only on the first success.
                if (hotBrandAdapter == null) {
                    hotBrandAdapter = new SelectHotBrandAdapter(context, R.layout.hot_brand_item, selectHead.getData().getHot_signs());
                    hotBrandGrid.setAdapter(hotBrandAdapter);
                } else {
                    hotBrandAdapter.notifyDataSetChanged();
                }
                //设置热门车系
                seriesAdapter = new SelectHeadSeriesAdapter(context,
                        R.layout.select_head_series_item, selectHead.getData().getHot_bseries());
                // A new series adapter is built on every success, starting with the hot series
                // list. The tab click handler later clears and refills this same adapter.
                seriesRecyclerView.setAdapter(seriesAdapter);
                seriesAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
                        // The tapped series is read from whichever list the adapter holds now, hot
                        // or new, and its id is passed as "id".
                        selectedSeries = seriesAdapter.getItem(position);
                        intent = new Intent(context, CarSpecificsActivity.class);
                        intent.putExtra("id", selectedSeries.getId());
                        context.startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
                // The condition grid is shown only when select_tags has entries, and each time it
                // is shown a new adapter built from those tags is attached.
                if (selectHead.getData().getSelect_tags().size() > 0) {
                    conditionGrid.setVisibility(View.VISIBLE);
                    if (conditionAdapter == null) {
                        conditionAdapter = new SelectHeadConditionAdapter(context, R.layout.select_head_condition_item, selectHead.getData().getSelect_tags());
                        conditionGrid.setAdapter(conditionAdapter);
                    } else {
                        conditionAdapter = new SelectHeadConditionAdapter(context, R.layout.select_head_condition_item, selectHead.getData().getSelect_tags());
                        conditionGrid.setAdapter(conditionAdapter);
                    }
                } else {
                    conditionGrid.setVisibility(View.GONE);
                }

                // Car tags are appended after the select tags in the same adapter, so grid
                // positions run through the select tags first. onItemClick reads both kinds
                // through this adapter.
                if (conditionAdapter != null && selectHead.getData().getCar_tags().size() > 0) {
                    conditionAdapter.addAll(selectHead.getData().getCar_tags());
                }
                // The brand adapter is replaced on each success. The header stays at row 0 because
                // it belongs to the ListView, not to the adapter.
                signListGroups = selectHead.getData().getSign_list();
                brandAdapter = new SelectBrandAdapter(context,
                        R.layout.select_brand_pre1, signListGroups);
                brandListView.setAdapter(brandAdapter);

                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private MagicIndicator tabIndicator;
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    private View calculatorView, rankingView, newVehicleView, contrastView, dealersView;
    /**
     * Order matters: index 0 is tied to the hot series list and index 1 to new cars in the tab
     * click handler.
     */
    String[] tabTitles = {"主打车", "上市新车"};
    /**
     * Replaced with a freshly loaded list on each onResume.
     */
    private List<Condition> readHistory = new ArrayList<>();
    private View readLayout;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests only when the page is shown and nothing is stored yet, so a loaded page is not
        // fetched again on later tab switches.
        if (isVisibleToUser && selectHead == null) {
            requestSelectHead();
            LogUtils.e("SelectCarBrand重新请求网络");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_brand:
                // Grid positions are the adapter's own; the list header offset does not apply
                // inside the grid.
                selectedSign = hotBrandAdapter.getItem(position);
                condition = new Condition();
                condition.setType(selectedSign.getType());
                condition.setValue(selectedSign.getValue());
                condition.setName(selectedSign.getSignname());
                intent = new Intent(context, ConditionResultActivity.class);
                intent.putExtra("type", "new");
                intent.putExtra("condition", condition);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                // The tap is logged with the brand id after the result page has been started.
                CollectionActionUtils.collectAction(context, "click_select_sign", selectedSign.getId());
                break;
            case R.id.gv_condition:
                // Both select tags and the car tags appended after them are read here by grid
                // position.
                selectedTag = conditionAdapter.getItem(position);
                // Only "price", "auto_type" and "custom_tag" tags start a page. Any other type starts
                // nothing, but it still runs the transition below.
                if (selectedTag.getType().equals("price") || selectedTag.getType().equals("auto_type")) {
                    condition = new Condition();
                    condition.setType(selectedTag.getType());
                    condition.setValue(selectedTag.getValue());
                    condition.setName(selectedTag.getTxt());
                    intent = new Intent(context, ConditionResultActivity.class);
                    intent.putExtra("type", "new");
                    // With an empty value the intent carries no condition and no action is logged,
                    // so the result page opens with only type=new.
                    if (!selectedTag.getValue().equals("")) {
                        if (selectedTag.getType().equals("price")) {
                            CollectionActionUtils.collectAction(context, "click_select_price", condition.getName());
                        } else if (selectedTag.getType().equals("auto_type"))
                            CollectionActionUtils.collectAction(context, "click_select_level", condition.getName());
                        intent.putExtra("condition", condition);
                    }
                    startActivity(intent);
                } else if (selectedTag.getType().equals("custom_tag")) {
                    // The tag value is passed on unchanged as the "custom_tag" extra.
                    String customtag = selectedTag.getValue();
                    intent = new Intent(context, CarRecommendActivity.class);
                    intent.putExtra("custom_tag", customtag);
                    startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the saved "SeriesList" entries as Condition objects. A new adapter is built on
        // every resume, so series viewed on other pages show up when the user returns.
        readHistory = ListDataSave.getList("SeriesList", Condition.class);
        if (readHistory.size() > 0) {
            readLayout.setVisibility(View.VISIBLE);
            readTrackAdapter = new ReadTrackAdapter(getContext(), R.layout.layout_read_track_item, readHistory);
            readRecyclerView.setAdapter(readTrackAdapter);
            readTrackAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
                    intent = new Intent(context, CarSpecificsActivity.class);
                    // The series id for a history entry is taken from its Condition value, while
                    // the series cards use getId.
                    intent.putExtra("id", readHistory.get(position).getValue());
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        } else {
            // With no saved history the whole history block is hidden.
            readLayout.setVisibility(View.GONE);
        }
    }
}
