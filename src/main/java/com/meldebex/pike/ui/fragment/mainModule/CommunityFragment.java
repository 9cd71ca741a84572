/*
 * Shows a community home screen with three tabs, each a page in a ViewPager filled by
 * CommunityAdapter, under a MagicIndicator tab strip. onCreateView inflates the layout once and
 * reuses it whenever the view is recreated. setListeners then adds a white status-bar spacer,
 * wires the search icon and builds the tab strip. The titles and tabKeys arrays are index-aligned:
 * titles label the tabs, and tabKeys are handed to the adapter alongside them.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldebex.pike.R;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.adapter.CommunityAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/*圈子首页*/
public class CommunityFragment extends BaseFragment {

    //主控件
    private ViewGroup layoutRoot;
    //header控件
    private View statusBarView;
    //ViewPager控件
    private ViewPager viewPager;
    //TAP控件
    private MagicIndicator magicIndicator;
    //适配器
    private CommunityAdapter adapter;
    //搜索框
    private ImageView searchIcon;
    //返回按钮
    private View backButton;
    private Intent intent;

    /**
     * Must keep the same length as tabKeys, since getCount uses titles.length as the number of
     * tabs.
     */
    private String[] titles = new String[]{"论坛", "圈子", "排行"};
    private String[] tabKeys = {"Index", "Club", "Rank"};
    private String searchUrl = "http://bbs.autonews.example/community/?c=CommunityMobile&a=Search";

    /**
     * Returns null because onCreateView is overridden and builds the view itself.
     */
    @Override
    public View createView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept in a field, so a recreated view returns the same tree. It is
        // first removed from any previous parent, because a view can have only one parent.
        if (layoutRoot == null) {
            layoutRoot = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }

        ViewGroup parent = (ViewGroup) layoutRoot.getParent();
        if (parent != null) {
            parent.removeView(layoutRoot);
        }
        viewPager = layoutRoot.findViewById(R.id.pager);
        magicIndicator = layoutRoot.findViewById(R.id.tabs);
        searchIcon = (ImageView) layoutRoot.findViewById(R.id.iv_sch);
        backButton = layoutRoot.findViewById(R.id.ib_back);
        // The back button and search icon are hidden on this screen.
        backButton.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        return layoutRoot;
    }

    //标题栏高度动态获取
    private void setupStatusBar() {
        // The spacer is created and inserted only once, at index 0 so it sits above all other
        // children. Its height equals the status bar height and its width the screen width; later
        // calls only reset its color.
        if (statusBarView == null) {
            statusBarView = new View(getContext());

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                    StatusBarUtil.getStatusBarHeight(getActivity()));
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.requestLayout();


            //添加到子布局
            if (layoutRoot != null) {
                layoutRoot.addView(statusBarView, 0);
            }
        }
        //设置背景色
        statusBarView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    //汇总适配器细节
    private void setupTabs() {
        // The adapter is built once with the child fragment manager, so the tab fragments belong
        // to this fragment; later calls only notify it of changes.
        PagerAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            adapter = new CommunityAdapter(this.getChildFragmentManager(), titles, tabKeys);
            viewPager.setAdapter(adapter);
        } else {
            currentAdapter.notifyDataSetChanged();
        }

        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
        // Adjust mode spreads the three titles across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            //获取标题数组长度，赋值indicator
            @Override
            public int getCount() {
                return titles.length;
            }

            //导航栏自定义映射，目前主要是下划线形状和色彩。
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 15 dp width and 2 dp height rather
                // than matching the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 15.0));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            //导航栏标题设置，包括各式各样的颜色设置以及标题内容设置
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#787878"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // The selected title grows to 18 while the others stay at 16.
                simplePagerTitleView.setmSelectedSize(18.0F);
                simplePagerTitleView.setmNormalSize(16.0F);
                simplePagerTitleView.setBold(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the click listener can capture it; tapping title 2
                        // switches to the Rank page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        //绑定Indicator
        magicIndicator.setNavigator(commonNavigator);

        //绑定Indicator与ViewPager联动
        ViewPagerHelper.bind(magicIndicator, viewPager);
        //初始化indicator位置
        viewPager.setCurrentItem(0);
        //缓存Page至3
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Depends on onCreateView having set layoutRoot, searchIcon, viewPager and magicIndicator.
     */
    @Override
    public void setListeners() {
        //设置标题栏高度动态高度
        setupStatusBar();
        //搜索按钮
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search page in the community detail screen with type 1. The icon is
                // hidden in onCreateView, so this fires only if the icon is shown again.
                intent = new Intent(context, CommunityDetailsActivity.class);
                intent.putExtra("url", searchUrl);
                intent.putExtra("title", "");
                intent.putExtra("type", 1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        //设置TAP
        setupTabs();
    }

    /**
     * The layout inflated in onCreateView; it provides the pager, tab strip, search icon and back
     * button IDs.
     */
    protected int getLayoutId() {
        return R.layout.fragment_select_car_layout;
    }
}
