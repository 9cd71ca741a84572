/*
 * Shows the user's followed items in two swipeable tabs, series first and models second, and runs
 * an edit mode over them. The edit button toggles editable and broadcasts ConditionEvent "1" to
 * enter edit mode or "0" to leave it. onResume and a settling page swipe both reset to "0" and put
 * the button back to its edit label. The button is hidden when no session id is stored, and
 * setupPager uses the views found in initView.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.adapter.MyFrPagerAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.ConditionEvent;
import com.meldebex.pike.ui.fragment.concern.CarModel;
import com.meldebex.pike.ui.fragment.concern.CarSeries;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.UIUtils;
import com.gxz.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的关注详情页
 */
public class MeConcernActivity extends BaseActivity implements View.OnClickListener {

    public TextView editButton;
    private ImageButton backButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MyFrPagerAdapter pagerAdapter;

    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FrameLayout loadingView;
    private CarModel modelFragment;
    private CarSeries seriesFragment;
    private String sessionId;
    private int selectedCount;
    /**
     * True while the button offers editing; false while edit mode is on and the button reads
     * cancel.
     */
    public boolean editable = true;

    /**
     * Refills the shared title and fragment lists with two fresh fragments. The adapter is created
     * on first use and only notified after that; then the tab strip is bound, page 0 is selected
     * and the loading cover is hidden.
     */
    private void setupPager() {
        titles.clear();
        fragments.clear();
        // 系列、车型
        titles.add(UIUtils.getString(R.string.concern_series));
        titles.add(UIUtils.getString(R.string.concern_model));
        // 系列、车型fragment切换
        seriesFragment = new CarSeries();
        modelFragment = new CarModel();
        fragments.add(seriesFragment);
        fragments.add(modelFragment);
        if (pagerAdapter == null) {
            pagerAdapter = new MyFrPagerAdapter(getSupportFragmentManager(), titles, fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_edit:
                // The toggle acts only if the fragment on the current page holds data; page 0 is
                // the series fragment and any other page is the model fragment.
                if (viewPager.getCurrentItem() == 0) {
                    selectedCount = seriesFragment.dataList.size();
                } else {
                    selectedCount = modelFragment.dataList.size();
                }
                if (selectedCount == 0) {
                    MyToast.showShortToast(context, "没有可编辑的数据");
                } else {
                    if (editable) {
                        editable = false;
                        editButton.setText(R.string.cancel);
                        EventBus.getDefault().post(new ConditionEvent("1"));
                    } else {
                        editable = true;
                        EventBus.getDefault().post(new ConditionEvent("0"));
                        editButton.setText(R.string.editor);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rereads the session, reattaches the click listener and forces edit mode off,
        // telling the fragments with ConditionEvent "0".
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        if (sessionId.equals("")) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
        editButton.setOnClickListener(this);
        editable = true;
        editButton.setText(R.string.editor);
        EventBus.getDefault().post(new ConditionEvent("0"));

    }

    @Override
    public void initData() {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        if(sessionId.isEmpty()) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
        setupPager();
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a swipe starts settling on a page, edit mode is cancelled and the button
                // label reset, so the page it settles on is not left in edit mode.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    EventBus.getDefault().post(new ConditionEvent("0"));
                    editable = true;
                    editButton.setText(R.string.editor);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        loadingView = (FrameLayout) findViewById(R.id.first_loading);
        editButton = (TextView) findViewById(R.id.but_edit);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        LinearLayout rl_right = (LinearLayout) findViewById(R.id.rl_right);
        // Hides the header's right-hand container for this screen.
        rl_right.setVisibility(View.GONE);
    }

}
