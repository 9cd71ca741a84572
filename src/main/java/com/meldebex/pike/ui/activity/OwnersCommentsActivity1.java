/*
 * Shows owner reviews for one target, taken from the "id" extra, on a screen with a score header,
 * a histogram and three review tabs. initView binds the views with ButterKnife, starts a single
 * HTTP request through loadComments and builds the tab strip in initTabs. The success callback
 * fills the score, stars, review count and histogram, and both callbacks hide the loading view.
 * The back button finishes the screen, and the edit button opens the comment publishing screen for
 * the same id.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.OwnersComments;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.OwnersCommentsPageAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.ChartView;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.ui.view.ratingbar.BaseRatingBar;
import com.meldebex.pike.utils.StatusBarUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 点评车辆二级
 */
public class OwnersCommentsActivity1 extends BaseActivity {
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.txt_title)
    TextView tv_title_content;

    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private OwnersCommentsPageAdapter pageAdapter;
    /**
     * Sent as the sid parameter and forwarded to the publishing screen as its "id" extra.
     */
    public String targetId;
    /**
     * Nothing in this class changes it, so the request always asks for the first page.
     */
    private int page = 1;
    /**
     * Holds the last successful response; loadHistogram reads its list size.
     */
    private OwnersComments comments;
    @BindView(R.id.tv_fraction)
    TextView tv_fraction;
    @BindView(R.id.tv_dianp_count)
    TextView tv_dianp_count;
    @BindView(R.id.chart)
    ChartView mChart;
    /**
     * loadHistogram appends to this list and never clears it, so the chart receives every bar
     * added so far.
     */
    ArrayList<ChartView.Histogram> histograms = new ArrayList<>();
    @BindView(R.id.rb_star)
    BaseRatingBar rb_star;
    @BindView(R.id.loading)
    View loading;

    /**
     * Builds one bar per entry from its value and text. The loop bound comes from comments while
     * the values come from the parameter, and the only caller passes comments' own list, so the
     * two match. Three entries give three bars.
     */
    private void loadHistogram(ArrayList<OwnersComments.DataEntity.DetailListEntity> detailList) {
        double value;
        String txt;
        for (int i = 0; i < comments.getData().getDetailList().size(); i++) {
            value = detailList.get(i).getValue();
            txt = detailList.get(i).getTxt();
            histograms.add(new ChartView.Histogram(value, txt));
        }
        mChart.setData(histograms);
    }

    private void loadComments() {
        // The params map belongs to the base class and is cleared first so that earlier entries
        // are not sent with this request.
        params.clear();
        params.put("act", "getdianping");
        params.put("sid", targetId);
        params.put("page", String.valueOf(page));
        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", params, OwnersComments.class, 281, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int methodCode, RBResponse response) {
                // The loader hands back the base response type, parsed into the class passed
                // above, so it is cast back.
                comments = ((OwnersComments) response);
                // Concatenating with "" turns the score into text before it is shown.
                tv_fraction.setText(comments.getData().getScore() + "");
                rb_star.setRating(comments.getData().getScore());
                tv_dianp_count.setText("共" + comments.getData().getDianp_count() + "人点评");
                loadHistogram(comments.getData().getDetailList());
                // The loading view is hidden on success and on error alike.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int methodCode, VolleyError error) {
                loading.setVisibility(View.GONE);
                Toast.makeText(OwnersCommentsActivity1.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The array length drives both the pager adapter and the tab navigator, so the two always show
     * the same three tabs.
     */
    String[] tabTitles = {"全部点评", "最新点评", "最有帮助"};

    /**
     * Creates the page adapter on the first call and only refreshes it afterwards, then builds a
     * fresh navigator on every call.
     */
    private void initTabs() {
        if (pageAdapter == null) {
            pageAdapter = new OwnersCommentsPageAdapter(getSupportFragmentManager(), tabTitles);
            pager.setAdapter(pageAdapter);
        } else {
            pageAdapter.notifyDataSetChanged();
        }

        tabs.setBackgroundColor(Color.parseColor("#ffffff"));
        final CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTitles[index]);
                titleView.setNormalColor(Color.parseColor("#050B25"));
                // Normal and selected colours are the same, so the selected tab stands out only by
                // its 21 versus 16 size and the indicator line.
                titleView.setSelectedColor(Color.parseColor("#050B25"));
                titleView.setBold(true);
                titleView.setmSelectedSize(21);
                titleView.setmNormalSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        tabs.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scroll and selection events so the two stay in step.
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        // With three pages and a limit of 2, every page stays within reach of any other, so all
        // three fragments are kept alive.
        pager.setOffscreenPageLimit(2);
    }

    @OnClick(R.id.imgbtn_left)
    void back() {
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.ib_edit)
    void publish(View view) {
        Intent intent = new Intent(context, CarsPublishCommentsActivity.class);
        intent.putExtra("id", targetId);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks the views up inside it.
        setContentView(R.layout.owners_comments);
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra("id");
        tv_title_content.setText("车主点评");
        // The request runs asynchronously, so initTabs finishes building the tabs before the
        // response callback fills the header.
        loadComments();
        initTabs();
    }

    @Override
    protected void initStatusBar() {
        // Paints the status bar with the white colour resource.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

}
