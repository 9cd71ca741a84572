/*
 * Shows new vehicles grouped by month, with one tab per month and a list of that month's vehicles
 * under day headers, plus an ad image above and below the list. initView sets the layout and binds
 * the views, and initData then starts three requests whose results arrive through listeners. When
 * the vehicle request succeeds, setupTabs builds the tab strip from vehicleGroups, the loading
 * view is hidden and showTab(0) fills the list. Picking a tab moves the indicator through
 * tabHelper and calls showTab, which rebuilds the day names, the section decoration and the
 * adapter from that tab's list.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AdPager;
import com.meldebex.pike.bean.NameBean;
import com.meldebex.pike.bean.NewVehicle;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.NewVehicleAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.SectionDecoration;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.ADExposureUrlUtils;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.StatusBarUtil;
import com.classic.adapter.CommonRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Handles only the back button through onClick; ad images, tabs and list items get their own
 * listeners.
 */
public class NewVehicleActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NewVehicleAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.iv_ad_top)
    ImageView iv_ad_top;
    @BindView(R.id.iv_ad_bottom)
    ImageView iv_ad_bottom;

    @BindView(R.id.loading)
    View loading;

    /**
     * Kept so showTab can remove the previous decoration before adding a new one.
     */
    private SectionDecoration sectionDecoration;
    /**
     * Parallel to vehicles: entry i holds the day of vehicles.get(i), so the decoration callback
     * can look it up by list position.
     */
    private ArrayList<NameBean> dayNames;
    /**
     * One entry per month tab; it stays null until the vehicle request succeeds.
     */
    private List<NewVehicle.DataBean> vehicleGroups;
    /**
     * The list of the tab shown at the moment, which is also the list handed to the adapter.
     */
    private List<NewVehicle.DataBean.ListBean> vehicles;

    private String newCarsUrl = "https://api.autoportal.example/product/product/get-new-cars";

    @BindView(R.id.tabs_type)
    MagicIndicator tabs_type;
    private CommonNavigator navigator;
    /**
     * Moves the indicator line and the title colors when a tab is picked, because the indicator is
     * not driven by a pager here.
     */
    private FragmentContainerHelper tabHelper = new FragmentContainerHelper();
    private SimplePagerTitleView titleView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                this.finish();
                // Runs right after finish so the back animations replace the default transition.
                NewVehicleActivity.this.overridePendingTransition(R.anim.back_in,R.anim.back_out);
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(NewVehicleActivity.this, getResources().getColor(R.color.white));
    }

    @Override
    public void initData() {
        loadVehicles();
        // iv_back is bound in initView, so this needs initView to have run first.
        iv_back.setOnClickListener(this);
        loadBottomAd();
        loadTopAd();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_vehicle);
        ButterKnife.bind(NewVehicleActivity.this);
        tv_title_content.setText(getString(R.string.new_vehicle));
        // The month tabs page sideways, so closing the page by a swipe is off.
        setSwipeBackEnabled(false);
    }

    private void loadBottomAd() {
        // Only the first ad in the response is used; its picture, click target and exposure all
        // come from data.get(0).
        HttpLoader.get("https://api.autoportal.example/c4/data-v1/execute?act=get-ad&pos=newcar_bottom", null,
                AdPager.class, 388, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int cmd, RBResponse response) {
                final AdPager mTopBar = (AdPager) response;
                final List<AdPager.DataBean> data = mTopBar.getData();
                // A null or empty ad list hides the image so it takes no space.
                if (mTopBar.getData() != null && data.size() > 0) {
                    iv_ad_bottom.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(data.get(0).getPic(), iv_ad_bottom, ImageLoaderUtils.getDisplayOptions());
                    iv_ad_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAdPage(data.get(0).getUrl(), data.get(0).getTitle());
                        }
                    });
                    // Exposure is reported once per successful load, and only when the ad's flag
                    // asks for it.
                    if (data.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.reportExposure(context, data.get(0).getPvurl());
                    }
                } else {
                    iv_ad_bottom.setVisibility(View.GONE);
                }
            }

            // On failure the image keeps whatever visibility the layout gave it.
            @Override
            public void onGetResponseError(int cmd, VolleyError error) {
            }
        });
    }

    private void loadTopAd() {
        HttpLoader.get("https://api.autoportal.example/c4/data-v1/execute?act=get-ad&pos=newcar_top", null,
                AdPager.class, 292, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int cmd, RBResponse response) {
                final AdPager mTopBar = (AdPager) response;
                final List<AdPager.DataBean> data = mTopBar.getData();
                if (mTopBar.getData() != null && data.size() > 0) {
                    iv_ad_top.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(data.get(0).getPic(), iv_ad_top, ImageLoaderUtils.getDisplayOptions());
                    iv_ad_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAdPage(data.get(0).getUrl(), data.get(0).getTitle());
                        }
                    });
                    if (data.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.reportExposure(context, data.get(0).getPvurl());
                    }
                } else {
                    iv_ad_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int cmd, VolleyError error) {
            }
        });
    }

    private void loadVehicles() {
        HttpLoader.get(newCarsUrl, null, NewVehicle.class, 322, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int cmd, RBResponse response) {
                NewVehicle vehicle = (NewVehicle) response;
                vehicleGroups = vehicle.getData();
                // Tabs are set up even for a null or empty result; getCount then returns 0 and the
                // strip is empty.
                setupTabs();
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                // showTab indexes vehicleGroups directly, so it is only called when there is at
                // least one group.
                if (vehicleGroups != null && !vehicleGroups.isEmpty()) {
                    showTab(0);
                }

            }
            @Override
            public void onGetResponseError(int cmd, VolleyError error) {
                // The loading view is hidden on failure too, leaving an empty page instead of an
                // endless spinner.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupTabs() {
        tabs_type.setBackgroundColor(Color.parseColor("#FFFFFF"));
        navigator = new CommonNavigator(AutomakerApplication.getAppContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The adapter may be asked for its count before any data exists, so a null list
                // counts as zero tabs.
                return vehicleGroups == null ? 0 : vehicleGroups.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                titleView = new SimplePagerTitleView(context);
                titleView.setText(vehicleGroups.get(index).getMonth());
                titleView.setNormalColor(Color.parseColor("#787878"));
                titleView.setSelectedColor(Color.parseColor("#333333"));

                titleView.setmSelectedSize(17);
                titleView.setmNormalSize(13);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The helper moves the indicator to the tapped tab, and showTab swaps the
                        // list below it.
                        tabHelper.handlePageSelected(index);
                        showTab(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 16dp width set below instead of matching
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }
        });
        tabs_type.setNavigator(navigator);
        tabHelper.attachMagicIndicator(tabs_type);
        // Marks the first tab selected without animation, which matches the showTab(0) call that
        // follows a non-empty load.
        tabHelper.handlePageSelected(0, false);
    }

    /**
     * Builds one NameBean per vehicle in the same order, so dayNames positions line up with
     * adapter positions; an empty list gives an empty dayNames.
     */
    private void buildDayNames(List<NewVehicle.DataBean.ListBean> vehicles) {
        dayNames = new ArrayList<>();
        for (int i = 0; i < vehicles.size(); i++) {
            NameBean name2 = new NameBean();
            name2.setName(vehicles.get(i).getDay());
            dayNames.add(name2);
        }
    }

    public void showTab(int index){
        // If the chosen month has a null list nothing below runs, and the previous tab's list
        // stays on screen.
        vehicles = vehicleGroups.get(index).getList();
        if (vehicles != null){
            buildDayNames(vehicles);
            if (null != sectionDecoration) {
                // RecyclerView keeps every decoration that is added, so without this removal each
                // tab switch would draw another set of headers.
                recyclerView.removeItemDecoration(sectionDecoration);
            }
            sectionDecoration = new SectionDecoration(dayNames, context, new SectionDecoration.DecorationCallback() {
                @Override
                public String getGroupId(int position) {
                    // Vehicles with the same day share a group id; for days "03", "03", "05" the
                    // ids are "03", "03", "05". A null day falls back to "-1" here and to an empty
                    // title below.
                    if (dayNames.get(position).getName() != null) {
                        return dayNames.get(position).getName();
                    }
                    return "-1";
                }
                @Override
                public String getGroupTitle(int position) {
                    if (dayNames.get(position).getName() != null) {
                        return dayNames.get(position).getName();
                    }
                    return "";
                }
            });
            recyclerView.addItemDecoration(sectionDecoration);

            // A new adapter is made for each tab over the selected list, and it replaces the
            // previous one.
            adapter = new NewVehicleAdapter(context, R.layout.layout_new_vehicle_item, vehicles);
            recyclerView.setAdapter(adapter);

            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                    // The item comes from the current adapter, so the tap maps to the tab on
                    // screen; its name and catesubclass are passed under the keys "name" and "id".
                    NewVehicle.DataBean.ListBean item = adapter.getItem(position);
                    Intent intent = new Intent(context, CarSpecificsActivity.class);
                    intent.putExtra("name", item.getName());
                    intent.putExtra("id", item.getCatesubclass());
                    startActivity(intent);
                    NewVehicleActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }
    }
}
