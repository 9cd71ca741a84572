/*
 * Opens a user's space. initView reads the user id, and initData requests that user's info once;
 * the response fills the avatar and name and also drives the tabs. setupTabs builds the pager
 * adapter and the tab strip from the same tag list, so tab titles and pages stay aligned by index.
 * The request is tagged 359, and that tag is cancelled in onDestroy.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.HisPersonalMessage;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.HisPagerAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.MyToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * A user's space for the user whose id arrives in the "id" extra: avatar and name over one tab per
 * tag of the user (stories, comments, replies, small videos), each a paged list.
 */
public class HisPersonalCenterActivity extends BaseActivity {

    public String infoUrl = "https://api.example/c4/user-space/myspace-info";

    /**
     * Null when the "id" extra is missing; it is sent as the userid parameter and is also passed
     * to the pager adapter for every tab's pages.
     */
    private String userId;
    private ImageView iv_head;
    private TextView tv_name;
    private MagicIndicator tabs;
    private ViewPager pager;

    @Override
    public void initView() {
        setContentView(R.layout.activity_his_personal_center);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        userId = getIntent().getStringExtra("id");
    }

    @Override
    public void initListener() {
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    @Override
    protected void initData() {
        params.clear();
        params.put("userid", userId);
        HttpLoader.get(infoUrl, params, HisPersonalMessage.class, 359, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                HisPersonalMessage.DataBean data = ((HisPersonalMessage) response).getData();
                // A response without data leaves the name, avatar and tabs empty and shows no
                // message.
                if (data != null) {
                    tv_name.setText(data.getUsername());
                    ImageLoader.getInstance().displayImage(data.getUser_img(), iv_head, ImageLoaderUtils.getDisplayOptions());
                    setupTabs(data);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure only a toast is shown; the page stays empty and there is no retry.
                MyToast.showShortToast(context, "请检查网络");
            }
        });
    }

    private void setupTabs(final HisPersonalMessage.DataBean data) {
        // Pages and titles both come from data.getTag_list(), so the page count matches getCount
        // below.
        pager.setAdapter(new HisPagerAdapter(getSupportFragmentManager(), data.getTag_list(), userId));
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data.getTag_list().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15 dp width set below, not at the width
                // of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(data.getTag_list().get(index).getName());
                titleView.setNormalColor(Color.parseColor("#787878"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final per title, so each listener keeps its own position; a tap
                        // selects that page.
                        pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        tabs.setNavigator(navigator);
        // Makes the strip follow swipes on the pager, while the title listeners above move the
        // pager on a tap.
        ViewPagerHelper.bind(tabs, pager);
        // A limit equal to the tab count keeps every page alive once created; for example, four
        // tags keep all four lists loaded while the user switches tabs.
        pager.setOffscreenPageLimit(data.getTag_list().size());
    }

    @Override
    protected void onDestroy() {
        // Cancels the info request by its tag before the base teardown runs.
        HttpLoader.cancelRequest(359);
        super.onDestroy();
    }
}
