/*
 * Shows the new-car selection screen: a header with hot brands, filter tags, hot series, reading
 * history and shortcut entries, placed above a letter-indexed brand list. Data loads lazily.
 * setUserVisibleHint calls loadSelectHead only while no response is held, and the success callback
 * fills the header grids and then calls fillSignLists, which builds the letter map and hides the
 * loading view. createView must run before any of this, because it inflates the header and finds
 * every view that initListener and the callbacks touch. Clicks on the grids and shortcuts go
 * through onItemClick and onClick, which open other activities with extras and a shared
 * transition.
 */
package com.meldebex.pike.ui.fragment.selectCar;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.BrandSpecifics;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SelectHead;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.CommonBrandActivity;
import com.meldebex.pike.ui.activity.ConditionResultActivity;
import com.meldebex.pike.ui.activity.NewVehicleActivity;
import com.meldebex.pike.ui.activity.PKActivity;
import com.meldebex.pike.ui.activity.RankingPageActivity;
import com.meldebex.pike.ui.adapter.BrandSpecificsAdapter;
import com.meldebex.pike.ui.adapter.BrandStopSpecificsAdapter;
import com.meldebex.pike.ui.adapter.ReadTrackAdapter;
import com.meldebex.pike.ui.adapter.SelectBrandAdapter;
import com.meldebex.pike.ui.adapter.SelectHeadConditionAdapter;
import com.meldebex.pike.ui.adapter.SelectHeadSeriesAdapter;
import com.meldebex.pike.ui.adapter.SelectHotBrandAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.ui.view.QuickIndexBar;
import com.meldebex.pike.ui.view.suspension.SuspensionDecoration;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarBrand1 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "SelectCarBrand";
    private View newVehicleView;
    private View rankingView;
    private View calculatorView;
    private View contrastView;
    private View dealersView;
    private Intent intent;
    private RecyclerView readTrackRecycler;

    private ReadTrackAdapter readTrackAdapter;
    private View readTrackLayout;
    private List<Condition> readTrackList = new ArrayList<>();
    private LinearLayoutManager readTrackLayoutManager;
    private int selectedPosition;
    @BindView(R.id.loading)
    View loading;

    /**
     * Brands grouped by index letter and keyed by the letter string; filled by fillSignLists.
     */
    private Map<String, List<SelectHead.DataBean.SignListBeanX.SignListBean>> signListMap = new HashMap<>();
    @BindView(R.id.qib)
    QuickIndexBar bar;
    private SelectBrandAdapter selectBrandAdapter;
    /**
     * Header shown at adapter position 0 of lv, which is why letter jumps add one to the index.
     */
    private View headView;
    private NoScrollGridView hotBrandGrid;
    private NoScrollGridView conditionGrid;
    private NoScrollGridView seriesGrid;
    private LinearLayout seriesLayout;
    /**
     * Last successful response; while it is null, becoming visible sends a new request.
     */
    private SelectHead selectHead;
    private SelectHotBrandAdapter hotBrandAdapter;
    private SelectHeadConditionAdapter conditionAdapter;
    private SelectHeadSeriesAdapter seriesAdapter;

    private String selectTagsUrl = "https://pk-apis.carsite.example/product/select/get-select-tags";


    private List<SelectHead.DataBean.SignListBeanX> signListX;
    private List<SelectHead.DataBean.SignListBeanX.SignListBean> signList;
    /**
     * Index letters in response order, with one entry added per group each time fillSignLists
     * runs.
     */
    private List<String> letters = new ArrayList<>();
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv;
    private SuspensionDecoration suspensionDecoration;
    private LinearLayoutManager layoutManager;
    private Condition condition;
    private SelectHead.DataBean.SelectTagsBean selectTag;
    private SelectHead.DataBean.HotSignsBean hotSign;
    private SelectHead.DataBean.SignListBeanX.SignListBean signItem;
    private SelectHead.DataBean.HotBseriesBean hotSeries;
    private ArrayList<BrandSpecifics.DataBean.ListBean> brandList;
    private BrandSpecifics.DataBean brandData;

    private ArrayList<BrandSpecifics.DataBean.StopListBean> stopList;
    private BrandSpecificsAdapter brandSpecificsAdapter;
    private BrandStopSpecificsAdapter brandStopAdapter;



    private void loadSelectHead() {
        // The inherited params map is reused across requests, so it is cleared before the only key
        // is set.
        params.clear();
        params.put("type", "new");
        HttpLoader.request(selectTagsUrl, params, SelectHead.class, 150, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int i, VolleyError error) {
                MyToast.showShortToast(context, "请检查您的网络");
                // unbind sets loading to null, so an error that arrives after unbinding must not
                // touch it.
                if (null!=loading){
                    loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onGetResponseSuccess(int i, RBResponse response) {
                selectHead = (SelectHead) response;
                // The adapter is built on the first response only; later responses just ask the
                // existing adapter to redraw.
                if (hotBrandAdapter == null) {
                    hotBrandAdapter = new SelectHotBrandAdapter(context, R.layout.hot_brand_item, selectHead.getData().getHot_signs());
                    hotBrandGrid.setAdapter(hotBrandAdapter);
                } else {
                    hotBrandAdapter.notifyDataSetChanged();
                }
                // The hot-series row is shown only when the response lists at least one series,
                // and its adapter is refreshed here only if one already exists.
                if (selectHead.getData().getHot_bseries().size() > 0) {
                    seriesLayout.setVisibility(View.VISIBLE);

                    if (seriesAdapter != null) {
                        seriesAdapter.notifyDataSetChanged();
                    }

                } else {
                    seriesLayout.setVisibility(View.GONE);

                }
                // The tag grid likewise hides when the response has no select tags.
                if (selectHead.getData().getSelect_tags().size() > 0) {
                    conditionGrid.setVisibility(View.VISIBLE);
                    if (conditionAdapter == null) {
                        conditionAdapter = new SelectHeadConditionAdapter(context, R.layout.select_head_condition_item, selectHead.getData().getSelect_tags());
                        conditionGrid.setAdapter(conditionAdapter);
                    } else {
                        conditionAdapter.notifyDataSetChanged();
                    }


                } else {
                    conditionGrid.setVisibility(View.GONE);

                }
                // Runs last, so the loading view is hidden only after the header grids are set.
                fillSignLists();
            }
        });
    }

    /**
     * Walks the sign_list groups in order: groups A and B with two and three brands add "A" then
     * "B" to letters, and map A to the two-brand list and B to the three-brand list. A repeated
     * letter replaces the earlier map entry but is appended to letters again.
     */
    private void fillSignLists() {
        signListX = selectHead.getData().getSign_list();
        int signListSize = signListX.size();
        for (int i = 0; i < signListSize; i++) {
            String strLetters = signListX.get(i).getLetter();
            signList = signListX.get(i).getSignList();
            letters.add(strLetters);
            signListMap.put(strLetters, signList);
        }
        loading.setVisibility(View.GONE);

    }

    /**
     * A single listener, this fragment, serves the three grids and the five shortcut views; the
     * handlers tell them apart by view id.
     */
    @Override
    public void initListener() {
        hotBrandGrid.setOnItemClickListener(this);
        conditionGrid.setOnItemClickListener(this);
        seriesGrid.setOnItemClickListener(this);
        newVehicleView.setOnClickListener(this);
        rankingView.setOnClickListener(this);
        calculatorView.setOnClickListener(this);
        contrastView.setOnClickListener(this);
        dealersView.setOnClickListener(this);
        bar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(final String letter) {
                // Letter jumps do nothing until a brand adapter exists.
                if (selectBrandAdapter!=null){
                    final int index = selectBrandAdapter.indexOfLetter(letter);
                    // index is a position in the brand data, and +1 skips the header at position
                    // 0, so index 0 scrolls to row 1.
                    if (index != -1) {
                        // Posting defers the scroll until lv has handled any pending layout.
                        lv.post(new Runnable() {
                            @Override
                            public void run() {
                                lv.scrollToPosition(index+1);// 滚动到指定位置
                            }
                        });
                    }
                    // "#" returns to the header at the top.
                    if (letter.equals("#")){
                        lv.post(new Runnable() {
                            @Override
                            public void run() {
                                lv.scrollToPosition(0);// 滚动到指定位置
                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public View createView() {
        // Binds the @BindView fields first; headView is inflated without a parent because the
        // adapter header supplies it later.
        View view = View.inflate(context, R.layout.fragment_brand1, null);
        ButterKnife.bind(this, view);
        headView = View.inflate(context, R.layout.hot_brand_layout, null);
        hotBrandGrid = headView.findViewById(R.id.gv_brand);
        conditionGrid = headView.findViewById(R.id.gv_condition);
        seriesGrid = headView.findViewById(R.id.gv_series);
        seriesLayout = headView.findViewById(R.id.ll_series);
        newVehicleView = headView.findViewById(R.id.tv_new_vehicle);
        rankingView = headView.findViewById(R.id.tv_select_ranking);
        calculatorView = headView.findViewById(R.id.tv_select_calculator);
        contrastView = headView.findViewById(R.id.tv_select_contrast);
        dealersView = headView.findViewById(R.id.tv_select_dealers);

        readTrackLayout = headView.findViewById(R.id.ll_read);
        readTrackRecycler = headView.findViewById(R.id.rv_read);
        // The reading-history row scrolls horizontally inside the header.
        readTrackLayoutManager = new LinearLayoutManager(context);
        readTrackLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        readTrackRecycler.setLayoutManager(readTrackLayoutManager);


        //RecyclerView设置LayoutManager
        layoutManager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(layoutManager);
        lv.setRefreshing(false);
        brandSpecificsAdapter = new BrandSpecificsAdapter(context);
        lv.setAdapterWithProgress(brandSpecificsAdapter);
        //字母分组的悬停标题
        suspensionDecoration = new SuspensionDecoration(context, brandList).setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setTitleBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()))
                .setTitleFontColor(context.getResources().getColor(R.color.color_050B25));
        lv.addItemDecoration(suspensionDecoration);
        // The same headView instance is returned, so the header keeps the views found above and
        // nothing is bound again on refresh.
        brandSpecificsAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        return view;
    }

    /**
     * The ranking shortcut passes url and title extras, the calculator opens a web page, and the
     * other three open activities with no extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_vehicle:
                openActivity(NewVehicleActivity.class);
                break;
            case R.id.tv_select_ranking:
                intent = new Intent(context, RankingPageActivity.class);
                intent.putExtra("url", "https://a.carsite.example/rank/koubei/0-0/?app");
                intent.putExtra("title", "排行");
                startActivity(intent);
                // The transition is set straight after startActivity so that it applies to that
                // launch.
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);


                break;
            case R.id.tv_select_calculator:
                openWebPage("https://a.carsite.example/app_calculator_1_1/?f=1", getString(R.string.calculator));
                break;
            case R.id.tv_select_contrast:
                openActivity(PKActivity.class);

                break;
            case R.id.tv_select_dealers:
                openActivity(CommonBrandActivity.class);

                break;

        }
    }

    /**
     * Dispatches on the grid's id. Hot brands and filter tags both open the result screen with
     * type "new" and a Condition built from the clicked item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_brand:
                hotSign = hotBrandAdapter.getItem(position);
                condition = new Condition();
                condition.setType(hotSign.getType());
                condition.setValue(hotSign.getValue());
                condition.setName(hotSign.getSignname());
                intent = new Intent(context, ConditionResultActivity.class);
                intent.putExtra("type", "new");
                intent.putExtra("condition", condition);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                CollectionActionUtils.collectAction(context, "click_select_sign", hotSign.getId());
                break;
            case R.id.gv_condition:
                selectTag = conditionAdapter.getItem(position);
                condition = new Condition();
                condition.setType(selectTag.getType());
                condition.setValue(selectTag.getValue());
                condition.setName(selectTag.getTxt());
                intent = new Intent(context, ConditionResultActivity.class);
                intent.putExtra("type", "new");
                // The last tag gets no condition extra. Of the other tags, only price and
                // auto_type tags are tracked.
                if (position != conditionAdapter.getCount() - 1) {
                    if (selectTag.getType().equals("price")) {
                        CollectionActionUtils.collectAction(context, "click_select_price", condition.getName());

                    } else if (selectTag.getType().equals("auto_type")) {
                        CollectionActionUtils.collectAction(context, "click_select_level", condition.getName());
                    }
                    intent.putExtra("condition", condition);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.gv_series:
                // Hot series open the series detail screen by id.
                hotSeries = seriesAdapter.getItem(position);
                intent = new Intent(context, CarSpecificsActivity.class);
                intent.putExtra("id", hotSeries.getId());
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }

    }

    /**
     * Reloads the history saved under "SeriesList" on every resume, so entries added on other
     * screens appear; a new adapter is built each time, and the row hides when the list is empty.
     */
    @Override
    public void onResume() {
        super.onResume();

        readTrackList = ListDataSave.getList("SeriesList", Condition.class);
        if (readTrackList.size() > 0) {
            readTrackLayout.setVisibility(View.VISIBLE);
            readTrackAdapter = new ReadTrackAdapter(getContext(), R.layout.layout_read_track_item, readTrackList);
            readTrackRecycler.setAdapter(readTrackAdapter);
            readTrackAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, View V, int position) {
                    intent = new Intent(context, CarSpecificsActivity.class);
                    // The entry's value is passed as the series id extra.
                    intent.putExtra("id", readTrackList.get(position).getValue());
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                }
            });
        } else {
            readTrackLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Loading waits until the page becomes visible. Since selectHead stays null after a failed
     * request, the next time the page becomes visible the request is retried.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (selectHead == null) {
                loadSelectHead();
                LogUtils.e("SelectCarBrand重新请求网络");
            }
        }
    }
}
