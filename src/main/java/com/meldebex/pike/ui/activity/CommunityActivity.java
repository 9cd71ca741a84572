/*
 * Hosts three swipeable community pages under a tab strip, with a back button and a search button
 * that opens CommunityDetailsActivity. initView only sets the layout and binds the views.
 * setListeners wires the buttons and then calls setupTabs, which creates the pager adapter, builds
 * a CommonNavigator whose tab count comes from titles, and links the strip and the pager with
 * ViewPagerHelper.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldebex.pike.R;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.adapter.CommunityAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommunityActivity extends BaseActivity {

    private Intent intent;

    @BindView(R.id.tabs)
    MagicIndicator tabs;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.iv_sch)
    ImageView iv_sch;

    @BindView(R.id.ib_back)
    ImageButton ib_back;

    private CommunityAdapter communityAdapter;

    /**
     * titles gives the tab text and is passed with englishTitles to CommunityAdapter. The two
     * arrays are index-aligned, with three entries each.
     */
    private String[] titles = {"论坛", "圈子", "排行"};

    private String[] englishTitles = {"Index", "Club", "Rank"};

    private String searchUrl ="http://bbs.example/community/?c=CommunityMobile&a=Search";

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        Utils.setStatusBarDarkMode(true, this);
    }

    @Override
    public void setListeners() {

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });

        iv_sch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the details screen for search: the search address goes in "url", the
                // title is empty and type is 1.
                intent = new Intent(context, CommunityDetailsActivity.class);
                intent.putExtra("url", searchUrl);
                intent.putExtra("title", "");
                intent.putExtra("type",1);
                startActivity(intent);

                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        // setupTabs uses the bound pager and tabs, so initView's ButterKnife.bind must have run
        // before this.
        setupTabs();

    }

    @Override
    public void initView() {
        setContentView(R.layout.fragment_select_car_layout);
        ButterKnife.bind(this);

    }

    private void setupTabs() {
        // The adapter is created once, and a later call only runs notifyDataSetChanged, but a new
        // navigator is still built and bound on every call.
        if (communityAdapter == null) {
            communityAdapter = new CommunityAdapter(getSupportFragmentManager(), titles, englishTitles);
            pager.setAdapter(communityAdapter);
        } else {
            communityAdapter.notifyDataSetChanged();
        }
        tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
        // Adjust mode spreads the three titles evenly across the strip width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 15dp width set below rather than
                // matching the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                linePagerIndicator.setColors(Color.parseColor("#1590E3"));

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#787878"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // The selected title is drawn larger than the others, 18 against 16.
                simplePagerTitleView.setmSelectedSize(18f);
                simplePagerTitleView.setmNormalSize(16f);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        tabs.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's scroll and selection callbacks to the strip,
        // so swiping moves the indicator.
        ViewPagerHelper.bind(tabs, pager);

        pager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not recreate fragments.
        pager.setOffscreenPageLimit(2);
    }

}
