/*
 * Sets up a two-tab pager of dealer lists for one series, with a tab strip kept in step with it.
 * It then waits for the nearest-first tab to hand back its list through setDealers. The province
 * and city given to the adapter are read once from shared preferences when the view is built. The
 * map button does nothing until that list arrives, and then opens DealersMapActivity with the list
 * as a parcelable extra.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewDealerList;
import com.meldebex.pike.ui.adapter.CarDealersAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;

/**
 * The dealers of a series (extras "id" and "name"): two FragmentCarsDealers tabs, recommended and
 * nearest first, for the stored province and city. The map button opens the nearest-first list
 * in DealersMapActivity.
 */
public class CarsDealersActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The tab strip's count and labels come from this array, so its order must match the page
     * order of CarDealersAdapter.
     */
    private final String[] tabTitles = {"推荐", "距离最近"};
    private String seriesId;
    private ImageView iv_map;
    private ViewPager pager;
    private MagicIndicator tabs;
    /**
     * Stays null until setDealers is called; the map click checks for this.
     */
    private ArrayList<NewDealerList.DataBean> dealers;

    @Override
    public void initView() {
        setContentView(R.layout.activity_cars_dealers);
        seriesId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("name") + "经销商");
        iv_map = (ImageView) findViewById(R.id.iv_map);
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (MagicIndicator) findViewById(R.id.tabs);
        // Province and city fall back to "0" when nothing has been stored.
        pager.setAdapter(new CarDealersAdapter(getSupportFragmentManager(), seriesId,
                SharedPreferencesUitl.getString(context, "province", "0"),
                SharedPreferencesUitl.getString(context, "city", "0"), false));
        // CommonNavigator draws the tab strip; its adapter supplies one title view per entry of
        // tabTitles and a line indicator under the selected tab.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new LinePagerIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTitles[index]);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_8E8E93));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each title's listener keeps its own tab number;
                        // tapping tab 1 shows page 1.
                        pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        tabs.setNavigator(commonNavigator);
        // Binds the strip to the pager so swipes move the indicator and the highlighted title.
        ViewPagerHelper.bind(tabs, pager);
        // Keeps both tab fragments alive while switching, so neither reloads its list when shown
        // again.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        iv_map.setOnClickListener(this);
    }

    /**
     * Called by the nearest-first FragmentCarsDealers with its list; the map button shows only when
     * there is a dealer.
     */
    public void setDealers(ArrayList<NewDealerList.DataBean> dealers) {
        this.dealers = dealers;
        // dealers must not be null here; an empty list hides the map button, since there is
        // nothing to place on the map.
        iv_map.setVisibility(dealers.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.iv_map:
                // A tap before any list has arrived does nothing.
                if (dealers != null) {
                    Intent intent = new Intent(context, DealersMapActivity.class);
                    // The whole list goes to the map screen as a parcelable extra.
                    intent.putParcelableArrayListExtra("list", dealers);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
                break;
        }
    }
}
