/*
 * Builds the home recommend screen. It has a collapsible header with a search bar, a focus banner,
 * a horizontal tool strip and two ad images, and below the header a ViewPager of news channel
 * tabs. createView binds the views, creates the shared video view and the countdown task, and
 * starts loadChannels and loadNews. initListeners then wires clicks, pull-to-refresh, header
 * collapse and the tool strip scroll bar, and loads the hot search words and both ads.
 * loadChannels feeds setupTabs, which fills titles and channelNames in the same order as channels;
 * these lists drive the tab strip, the pager and the HomeRefreshEvent posts. A video ad in the
 * banner plays in one shared IjkVideoView, which stops banner autoplay until a ten-tick countdown,
 * started when rendering begins, turns it back on.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AdPager;
import com.meldebex.pike.bean.ChannelItem;
import com.meldebex.pike.bean.HotSearchBrand;
import com.meldebex.pike.bean.Location;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.db.ChannelManage;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.CommonBrandActivity;
import com.meldebex.pike.ui.activity.CommunityActivity;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.ConditionResultActivity;
import com.meldebex.pike.ui.activity.LiveWebViewActivity;
import com.meldebex.pike.ui.activity.MallActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.activity.NewVehicleActivity;
import com.meldebex.pike.ui.activity.PKActivity;
import com.meldebex.pike.ui.activity.RankingPageActivity;
import com.meldebex.pike.ui.activity.SearchActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.activity.WebVideoPlayActivity;
import com.meldebex.pike.ui.adapter.HomeBannerAdapter;
import com.meldebex.pike.ui.adapter.MyPagerAdapter;
import com.meldebex.pike.ui.adapter.ToolsHomeAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.behavior.HeaderPagerBehavior;
import com.meldebex.pike.ui.behavior.NoScrollBehavior;
import com.meldebex.pike.ui.eventbus.CityEvent;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.view.HomeListPlayer;
import com.meldebex.pike.ui.view.HorizontalRecyclerView;
import com.meldebex.pike.ui.view.ListPlayer;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.ui.view.VpSwipeRefreshLayout;
import com.meldebex.pike.utils.ADExposureUrlUtils;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.PermissionInterceptor;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ms.banner.Banner;
import com.ms.banner.listener.OnBannerClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yzq.zxinglibrary.android.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Acts as the click listener for the search bar, menu and scan buttons and as the AMap location
 * listener, so onClick and onLocationChanged receive those callbacks.
 */
public class RecommendFragment1 extends BaseFragment implements View.OnClickListener, AMapLocationListener {
    private static final String TAG = "RecommendFragment";

    @BindView(R.id.iv_menu)
    ImageView iv_menu;

    @BindView(R.id.iv_nav_add)
    ImageButton iv_nav_add;

    @BindView(R.id.ll_video)
    public View ll_video;

    @BindView(R.id.banner)
    public Banner mBanner;


    @BindView(R.id.swipeRefreshLayout)
    VpSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.rv_tool)
    HorizontalRecyclerView rv_tool;

    /**
     * Recreated on each successful loadNews that has focus items.
     */
    public HomeBannerAdapter bannerAdapter;

    @BindView(R.id.sbar_indicator)
    SeekBar sbar_indicator;

    @BindView(R.id.search)
    RelativeLayout search;

    @BindView(R.id.tabs)
    MagicIndicator tabs;
    /**
     * Rebuilt by setupTabs; loadCityInfo and onEventMainThread read title views from it, so they
     * rely on setupTabs having run.
     */
    private CommonNavigator commonNavigator;
    private HeaderPagerBehavior headerBehavior;
    /**
     * Focus items of the latest news response; the banner page and click listeners index into this
     * field, so a reload changes what listeners already set will see.
     */
    private List<NewsItem.DataEntity.FocusEntity> focusList;
    /**
     * titles and channelNames are filled side by side by setupTabs, so index i in each refers to
     * channels.get(i) and to pager page i.
     */
    private ArrayList<String> titles = new ArrayList();
    private ArrayList<String> channelNames = new ArrayList();
    private ArrayList<ChannelItem.DataEntity> channels = new ArrayList();
    private String lastId = "0";
    private ChannelManage channelManage;
    private PopupWindow popupWindow;
    @BindView(R.id.iv_rich_scan)
    ImageView iv_rich_scan;

    /**
     * Passed to startActivityForResult for the scanner and matched again in onActivityResult.
     */
    private int scanRequestCode = 111;

    public String hotSearchUrl = "https://api.autoportal.example/c4/search-common/index";

    public String cityUrl = "https://api.autoportal.example/user/person/get-city";

    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * province and city stay empty until a successful location fix, and loadCityInfo sends
     * whatever they hold.
     */
    private String province = "";
    private String city = "";
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;


    /**
     * The top ad's list is kept in fields, and its click listener reads adList at tap time, unlike
     * the bottom ad, which captures its own list.
     */
    private List<AdPager.DataBean> adList;
    private AdPager adPager;

    @BindView(R.id.iv_ad)
    ImageView ad;

    @BindView(R.id.iv_ad1)
    ImageView ad1;

    private String newsUrl = "https://api.autoportal.example/news/story/news-index";

    private NewsItem newsItem;
    private NoScrollBehavior noScrollBehavior;
    private ToolsHomeAdapter toolsAdapter;
    private ChannelItem channelItem;

    private RelativeLayout.LayoutParams searchLayoutParams;

    /**
     * Bounds for the search bar's left margin in pixels, both set in createView.
     */
    private int searchMaxMargin;
    private int searchMinMargin;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * One player moved between banner pages; a View can have only one parent, so it is detached
     * before each addView.
     */
    public IjkVideoView videoView;


    private Timer timer = new Timer();
    /**
     * Ticks left before banner autoplay resumes; reset to 10 after reaching 0.
     */
    private int countdown = 10;

    private TimerTask countdownTask;
    /**
     * False until the first news load with focus items; decides whether a load looks for the video
     * ad or just resets the banner to page 0.
     */
    public boolean videoInitialized;

    /**
     * Holds the most recently built tab title view; each getTitleView call overwrites it.
     */
    private SimplePagerTitleView titleView;
    /**
     * The small field of the ad item with showtype 14, found on the first banner load.
     */
    private String videoUrl;

    /**
     * App channel from AppInfoUtil, appended as from= to the 底价查询 tool URL.
     */
    private String sourceFrom;

    /**
     * Shared by several click paths; each overwrites it before starting an activity.
     */
    private Intent intent;

    private View popupView;

    /**
     * Fetches the home ad slot and shows only its first entry in ad, hiding the view when the list
     * is null or empty. On error nothing changes, so an ad shown earlier stays.
     */
    private void loadTopAd() {
        HttpLoader.request("https://api.autoportal.example/c4/data-v1/execute?act=get-ad&pos=home", null, AdPager.class, 291, new HttpLoader.ResponseListener() {
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                RecommendFragment1.this.adPager = (AdPager) response;
                RecommendFragment1.this.adList = RecommendFragment1.this.adPager.getData();
                if (RecommendFragment1.this.adPager.getData() == null || RecommendFragment1.this.adList == null || RecommendFragment1.this.adList.size() <= 0) {
                    RecommendFragment1.this.ad.setVisibility(View.GONE);
                    return;
                }
                RecommendFragment1.this.ad.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(RecommendFragment1.this.adList.get(0).getPic(), RecommendFragment1.this.ad);
                RecommendFragment1.this.ad.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        RecommendFragment1.this.openAd(RecommendFragment1.this.adList.get(0).getUrl(), RecommendFragment1.this.adList.get(0).getPic(), RecommendFragment1.this.adList.get(0).getTitle());
                    }
                });

                // Exposure is reported once per successful load when the first entry asks for it,
                // not once per display.
                if (adList.get(0).isIs_exposure()) {
                    ADExposureUrlUtils.reportExposure(context,RecommendFragment1.this.adList.get(0).getPvurl());
                }
            }

            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
    }

    /**
     * Same flow as loadTopAd for the home_bottom slot into ad1, but the list is held in a local
     * final variable, so each click opens the entry from the load that set that listener.
     */
    private void loadBottomAd() {
        HttpLoader.request("https://api.autoportal.example/c4/data-v1/execute?act=get-ad&pos=home_bottom", null, AdPager.class, 388, new HttpLoader.ResponseListener() {
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                AdPager adPager = (AdPager) response;
                final List<AdPager.DataBean> data = adPager.getData();
                if (adPager.getData() == null || data == null || data.size() <= 0) {
                    RecommendFragment1.this.ad1.setVisibility(View.GONE);
                    return;
                }
                RecommendFragment1.this.ad1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.get(0).getPic(), RecommendFragment1.this.ad1);
                RecommendFragment1.this.ad1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        RecommendFragment1.this.openAd(data.get(0).getUrl(), data.get(0).getPic(), data.get(0).getTitle());
                    }
                });
                if (data.get(0).isIs_exposure()) {
                    ADExposureUrlUtils.reportExposure(context,data.get(0).getPvurl());
                }
            }

            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
    }

    /**
     * Joins every hot search word with the separator string and shows the result in tv_search; for
     * words A, B, C it shows A, separator, B, separator, C run together. An empty list sets empty
     * text, and errors leave the text as it was.
     */
    private void loadHotSearch() {
        HttpLoader.request(this.hotSearchUrl, null, HotSearchBrand.class, 296, new HttpLoader.ResponseListener() {
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                String str = "";
                List<HotSearchBrand.DataBean> data = ((HotSearchBrand) response).getData();
                for (int i2 = 0; i2 < data.size(); i2++) {
                    if (i2 == 0) {
                        str = data.get(i2).getWord();
                    } else {
                        str = str + context.getString(R.string.separator) + data.get(i2).getWord();
                    }
                }
                tv_search.setText(str);
            }

            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
    }

    /**
     * Sends the current province and city to cityUrl. On success it renames the hangqing tab to
     * the returned city name and saves the province and city names and ids to SharedPreferences.
     */
    private void loadCityInfo() {
        // params is a shared map that loadNews also fills, so it is cleared first to drop the
        // other request's keys.
        this.params.clear();
        this.params.put("city", this.city);
        this.params.put("province", this.province);
        HttpLoader.request(this.cityUrl, this.params, Location.class, 284, new HttpLoader.ResponseListener() {
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Location location = (Location) response;
                // Every tab whose channel name is hangqing is renamed; the index into channelNames
                // matches the navigator's title view index because setupTabs builds both from
                // channels.
                for (int i2 = 0; i2 < RecommendFragment1.this.channelNames.size(); i2++) {
                    if (channelNames.get(i2).equals("hangqing")) {
                        ((SimplePagerTitleView) commonNavigator.getPagerTitleView(i2)).setText(location.getData().getCityname());
                    }
                }
                SharedPreferencesUitl.putString(context, "provincename", ((Location) response).getData().getProvincename());
                // Adding "" turns the ids into strings for putString.
                SharedPreferencesUitl.putString(context, "province", ((Location) response).getData().getProvince() + "");
                SharedPreferencesUitl.putString(context, "cityname", ((Location) response).getData().getCityname());
                SharedPreferencesUitl.putString(context, "city", ((Location) response).getData().getCity() + "");
            }

            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
    }

    private void startLocation() {
        AMapLocationClient.updatePrivacyShow(AutomakerApplication.getAppContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(AutomakerApplication.getAppContext(), true);
        try {
            this.locationClient = new AMapLocationClient(AutomakerApplication.getAppContext());
            this.locationClient.setLocationListener(this);
            this.locationOption = new AMapLocationClientOption();
            this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            this.locationOption.setNeedAddress(true);
            this.locationOption.setOnceLocation(true);
            this.locationOption.setWifiActiveScan(true);
            this.locationOption.setMockEnable(false);
            this.locationClient.setLocationOption(this.locationOption);
            this.locationClient.startLocation();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Rebuilds the tab strip and pager from channels. The lists are refilled even when the
     * fragment is not added, but the pager adapter and navigator are only replaced while it is
     * added, since getChildFragmentManager needs an attached fragment.
     */
    private void setupTabs() {


        // Cleared first so a repeated call replaces the titles instead of appending duplicates.
        this.titles.clear();
        this.channelNames.clear();
        for (int i = 0; i < this.channels.size(); i++) {
            this.titles.add(this.channels.get(i).getTxt());
            this.channelNames.add(this.channels.get(i).getName());
        }
        if (!isAdded()) {
            return;
        }
        this.pager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), this.titles, this.channelNames));
        tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
        this.commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            // The navigator reads this count lazily, so it follows titles as refilled.
            public int getCount() {
                return RecommendFragment1.this.titles == null ? 0 : RecommendFragment1.this.titles.size();
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setRoundRadius(8.0f);
                // The indicator line is 4dp high and 16dp wide, converted to pixels, with corners
                // rounded at radius 8.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4.0d));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 16.0d));
                linePagerIndicator.setColors(Color.parseColor("#1590E3"));
                return linePagerIndicator;
            }

            // Selected and normal titles share one color and differ only in text size, 21 against
            // 16.
            public IPagerTitleView getTitleView(Context context, int position) {
                titleView = new SimplePagerTitleView(context);
                titleView.setText((CharSequence) titles.get(position));
                titleView.setNormalColor(Color.parseColor("#050B25"));
                titleView.setSelectedColor(Color.parseColor("#050B25"));
                titleView.setBold(true);
                titleView.setmSelectedSize(21.0f);
                titleView.setmNormalSize(16.0f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // A tapped title selects its page and, unless NoScrollBehavior reports
                        // no-scroll, collapses the header at once without animation.
                        pager.setCurrentItem(position);
                        if (!noScrollBehavior.isNoScroll()) {
                            appBarLayout.setExpanded(false, false);
                        }
                    }
                });
                return titleView;
            }
        });
        this.tabs.setNavigator(this.commonNavigator);
        // Binding makes the indicator follow pager swipes; setCurrentItem(0) then starts on the
        // first channel.
        ViewPagerHelper.bind(this.tabs, this.pager);
        this.pager.setCurrentItem(0);
        // The offscreen limit is three times the channel count. With 5 channels it is 15, more
        // than the 4 neighbours any page has, so every channel page stays alive once created.
        this.pager.setOffscreenPageLimit(this.channels.size() * 3);
    }


    /**
     * Fetches the news index named new and uses it to refresh the focus banner and the tool strip.
     * Both the success and the error callbacks stop the refresh spinner.
     */
    public void loadNews() {
        params.clear();
        params.put("name", "new");
        HttpLoader.request(newsUrl, params, NewsItem.class, 321, new HttpLoader.ResponseListener() {
            public void onGetResponseSuccess(int requestCode, RBResponse response) {

                RecommendFragment1.this.newsItem = (NewsItem) response;
                RecommendFragment1.this.lastId = RecommendFragment1.this.newsItem.getData().getData_last_id();
                RecommendFragment1.this.focusList = RecommendFragment1.this.newsItem.getData().getFocus();
                // With no focus items the banner is left as it was, and the tool strip below is
                // still rebuilt.
                if (!(RecommendFragment1.this.focusList == null || RecommendFragment1.this.focusList.size() <= 0)) {
                    mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // getCurrentPage is mapped to a focusList index with toRealPosition
                            // before the comparison.
                            int currentPage = mBanner.getCurrentPage();
                            int page = mBanner.toRealPosition(currentPage);
                            // Only the last focus item is checked for a video ad, so an ad with
                            // showtype 14 elsewhere in the list does not play here.
                            if (page == focusList.size() - 1) {
                                if (focusList.get(focusList.size() - 1).getType().equals("ad") && focusList.get(focusList.size() - 1).getShowtype().equals("14")) {
                                    View view = mBanner.getPageView(currentPage);
                                    if (view != null) {
                                        CardView group = view.findViewById(R.id.group);
                                        // The video view is detached from any earlier page first,
                                        // since addView on a view that already has a parent
                                        // throws.
                                        if (videoView.getParent() != null) {
                                            ((ViewGroup) videoView.getParent()).removeView(videoView);
                                        }
                                        // Released before being reattached, so videoUrl starts
                                        // over with sound each time the page is reached.
                                        videoView.release();
                                        group.addView(videoView);
                                        videoView.setUrl(videoUrl);
                                        videoView.start();
                                        videoView.setMute(false);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // A new adapter and click listener are set on each load, and the click
                    // listener indexes focusList, so banner position i must match focusList item
                    // i.
                    bannerAdapter = new HomeBannerAdapter();
                    mBanner.setAutoPlay(true).setPages(RecommendFragment1.this.focusList, bannerAdapter).setOnBannerClickListener(new OnBannerClickListener() {

                        @Override
                        public void onBannerClick(List list, int position) {
                            // Focus items route by type. "ad" and any unknown type go to
                            // BaseStaticPageActivity, "video" passes only the id, and "live" passes
                            // only the URL.
                            if (focusList.get(position).getType().equals("ad")) {
                                Intent intent = new Intent(context, BaseStaticPageActivity.class);
                                intent.putExtra("url", focusList.get(position).getUrl());
                                intent.putExtra("title", focusList.get(position).getTitle());
                                intent.putExtra("imgurl", focusList.get(position).getSharePic());
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            } else if (focusList.get(position).getType().equals("video")) {
                                Intent intent = new Intent(context, WebVideoPlayActivity.class);
                                intent.putExtra("id", focusList.get(position).getId() + "");
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            } else if (focusList.get(position).getType().equals("live")) {
                                Intent intent = new Intent(context, LiveWebViewActivity.class);
                                intent.putExtra("url", focusList.get(position).getUrl());
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                            } else if (focusList.get(position).getType().equals("news")) {
                                Intent intent = new Intent(context, NewDetaActivity.class);
                                intent.putExtra("url", focusList.get(position).getUrl());
                                // News items send sharetitle as the title, while ad and default
                                // items send title.
                                intent.putExtra("title", focusList.get(position).getSharetitle());
                                intent.putExtra("id", focusList.get(position).getId() + "");
                                intent.putExtra("imgurl", focusList.get(position).getSharePic());
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                            } else {
                                Intent intent = new Intent(context, BaseStaticPageActivity.class);
                                intent.putExtra("url", focusList.get(position).getUrl());
                                intent.putExtra("title", focusList.get(position).getTitle());
                                intent.putExtra("imgurl", focusList.get(position).getSharePic());
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }
                        }
                    }).start();
                    mBanner.setIndicatorRes(R.drawable.indicator, R.drawable.gray_radius);
                    mBanner.setIndicatorGravity(6);
                    // On the first load each ad item with showtype 14 moves the banner to its last
                    // page, stores its small URL and stops autoplay; with several such items the
                    // last one's URL wins.
                    if (!videoInitialized) {
                        videoInitialized = true;
                        for (int index = 0; index < focusList.size(); index++) {
                            if (focusList.get(index).getType().equals("ad") && focusList.get(index).getShowtype().equals("14")) {
                                mBanner.setCurrentPage(focusList.size() - 1);
                                videoUrl = focusList.get(index).getSmall();
                                mBanner.stopAutoPlay();
                            }
                        }
                    } else {
                        // Later loads restart from page 0 with autoplay and leave videoUrl as it
                        // was.
                        mBanner.setCurrentPage(0);
                        mBanner.startAutoPlay();
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // The tool strip adapter and its click listener are replaced on every successful
                // load, built from the response's toolmenu.
                toolsAdapter = new ToolsHomeAdapter(context, R.layout.layout_tools_item, newsItem.getData().getToolmenu());
                rv_tool.setAdapter(toolsAdapter);
                toolsAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                        NewsItem.DataEntity.ToolMenu mtoolMenu = toolsAdapter.getItem(position);
                        // Tool items route by type; any type not listed here does nothing.
                        switch (mtoolMenu.getType()) {
                            case "bbs":
                                openActivity(CommunityActivity.class);
                                break;
                            case "vs":
                                openActivity(PKActivity.class);
                                break;
                            case "seller":
                                openActivity(CommonBrandActivity.class);
                                break;
                            case "new_car":
                                openActivity(NewVehicleActivity.class);
                                break;
                            case "select_car":
                                // Opens the condition search with type new.
                                intent = new Intent(context, ConditionResultActivity.class);
                                intent.putExtra("type", "new");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                break;
                            case "h5":
                                // h5 tools are split by exact title text; a title that matches
                                // none of them goes to CommunityDetailsActivity with type 1.
                                if (mtoolMenu.getTitle().equals("积分商城")) {
                                    intent = new Intent(context, MallActivity.class);
                                    intent.putExtra("url", mtoolMenu.getUrl());
                                    intent.putExtra("title", "");
                                    intent.putExtra("type", 0);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                                } else if (mtoolMenu.getTitle().equals("排行")) {
                                    intent = new Intent(context, RankingPageActivity.class);
                                    intent.putExtra("url", "https://www.autoportal.example/rank/koubei/0-0/?app");
                                    intent.putExtra("title", "排行");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                                } else if (mtoolMenu.getTitle().equals("计算器") | mtoolMenu.getTitle().equals("贷款")) {
                                    openWebPage(mtoolMenu.getUrl(), "计算器");
                                } else if (mtoolMenu.getTitle().equals("加油优惠")) {
                                    // This tool opens only after fine location is granted; a
                                    // permanent denial shows a toast asking for it, and an
                                    // ordinary denial does nothing.
                                    XXPermissions.with(getActivity())
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    if (never) {
                                                        Toast.makeText(context, "请开启定位权限，以保证正常使用", Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {

                                                    Intent fuelIntent = new Intent(context, CommunityDetailsActivity.class);
                                                    fuelIntent.putExtra("url", mtoolMenu.getUrl());
                                                    fuelIntent.putExtra("title", mtoolMenu.getTitle());
                                                    fuelIntent.putExtra("type", 1);
                                                    startActivity(fuelIntent);
                                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                                                }
                                            });

                                } else if (mtoolMenu.getTitle().equals("底价查询")) {
                                    Intent intent = new Intent(context, BaseStaticPageActivity.class);
                                    String url = mtoolMenu.getUrl();
                                    // The URL is expected to already carry a query string; one
                                    // ending in ?a=1 with channel c ends in ?a=1&from=c.
                                    url = url + "&from=" + sourceFrom;
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", mtoolMenu.getTitle());
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                                } else {
                                    Intent intent = new Intent(context, CommunityDetailsActivity.class);
                                    intent.putExtra("url", mtoolMenu.getUrl());
                                    intent.putExtra("title", mtoolMenu.getTitle());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                                }
                                break;

                            default:
                                break;
                        }

                    }
                });
            }

            public void onGetResponseError(int requestCode, VolleyError error) {

                mSwipeRefreshLayout.setRefreshing(false);

            }
        }, true);
    }

    /**
     * Fetches the news channel list and hands it to setupTabs. The video and cheshihao entries are
     * also saved with SharedPreferencesUitl.putObject under keys built from their names, such as
     * video_f and video_v.
     */
    public void loadChannels() {
        HttpLoader.request("https://api.autoportal.example/c4/data-v1/execute?act=news-type", null, ChannelItem.class, 102, new HttpLoader.ResponseListener() {
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                channelItem = (ChannelItem) response;
                // channels now refers to the response's own list, which setupTabs reads directly.
                channels = channelItem.getData();
                for (int index = 0; index < channelItem.getData().size(); index++) {
                    List<ChannelItem.DataEntity> dataEntries = channelItem.getData();
                    if (dataEntries.get(index).getName().equals("video")) {
                        SharedPreferencesUitl.putObject(AutomakerApplication.getAppContext(), dataEntries.get(index).getName() + "_f", dataEntries.get(index).getName() + "_v", dataEntries.get(index));
                    }
                    if (dataEntries.get(index).getName().equals("cheshihao")) {
                        SharedPreferencesUitl.putObject(AutomakerApplication.getAppContext(), dataEntries.get(index).getName() + "_f", dataEntries.get(index).getName() + "_v", dataEntries.get(index));
                    }
                }
                setupTabs();

            }

            // On failure the tabs are built from the channels that ChannelManage keeps in the
            // table, which is empty until one of its loads has succeeded.
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Copied into a new list so later changes to channels stay apart from the list
                // ChannelManage returned.
                channels = new ArrayList<>(channelManage.getMyChannels());
                setupTabs();
            }
        }, true);
    }

    /**
     * Resumes the banner video from the given position, but only when the banner shows the last
     * focus item. Unlike onPageSelected, it neither checks the item's type nor releases the player
     * first.
     */
    public void playBannerVideo(int position) {

        int currentPage = mBanner.getCurrentPage();
        if (mBanner.toRealPosition(currentPage) == focusList.size() - 1) {

            CardView group = mBanner.getPageView(currentPage).findViewById(R.id.group);
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            group.addView(videoView);
            videoView.skipPositionWhenPlay(videoUrl, position);
            videoView.start();
            videoView.setMute(false);
        }

    }


    /**
     * Wires the header, refresh and scroll listeners and starts the hot search and ad loads. It
     * uses videoView and noScrollBehavior, which createView creates, so it must run after
     * createView.
     */
    @Override
    public void initListeners() {
        search.setOnClickListener(this);
        iv_nav_add.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        iv_rich_scan.setOnClickListener(this);
        loadHotSearch();
        loadTopAd();
        loadBottomAd();
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A refresh inside ButtonUtil's fast-click window only shows a toast and stops the
                // spinner.
                if (ButtonUtil.isFastClick()) {
                    MyToast.showAppToast("刷新的太快了，请慢点");
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // A refresh reloads the news and both ads and tells the current channel page
                    // through HomeRefreshEvent; the hot search words and the channel list are not
                    // reloaded.
                    loadNews();
                    // channelNames is empty until setupTabs has run, and get would throw on an
                    // empty list.
                    if (channelNames.size() > 0) {
                        EventBus.getDefault().post(new HomeRefreshEvent(0, channelNames.get(pager.getCurrentItem())));
                    }
                    loadTopAd();
                    loadBottomAd();
                }
            }
        });
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }

            public void onPageScrolled(int i, float f, int i2) {
            }

            // Switching channels collapses the header at once unless no-scroll is set; the offset
            // listener below resets no-scroll to false on every offset change.
            public void onPageSelected(int i) {
                if (!noScrollBehavior.isNoScroll()) {
                    appBarLayout.setExpanded(false, false);
                }
            }
        });
        final float band = this.context.getResources().getDimension(R.dimen.base54dp);
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 0 means fully expanded and 1 fully collapsed; verticalOffset is 0 or negative as
                // the header collapses.
                float collapsedFraction = ((float) Math.abs(verticalOffset)) / ((float) appBarLayout.getTotalScrollRange());
                if (collapsedFraction == 0.0f) {
                    // Pull-to-refresh is enabled only while the header is fully expanded.
                    noScrollBehavior.setNoScroll(false);
                    RecommendFragment1.this.mSwipeRefreshLayout.setEnabled(true);
                } else if (collapsedFraction == 1.0f) {
                    noScrollBehavior.setNoScroll(false);
                    RecommendFragment1.this.mSwipeRefreshLayout.setEnabled(false);
                    if (mBanner != null && !mBanner.isStart()) {
                        if (mBanner.isPrepare()) {
                            mBanner.stopAutoPlay();
                        }
                    }
                } else {
                    RecommendFragment1.this.noScrollBehavior.setNoScroll(false);
                    RecommendFragment1.this.mSwipeRefreshLayout.setEnabled(false);
                }
                searchLayoutParams = (RelativeLayout.LayoutParams) search.getLayoutParams();
                // Called on every layout of the header: the bar is laid out again only when its
                // margin changes, or each layout would ask for the next one.
                int oldMargin = searchLayoutParams.leftMargin;
                int collapsedPx = -verticalOffset;
                // The search bar's left margin follows the collapse distance in three bands, with
                // band as base54dp in pixels. Below band it stays at searchMinMargin. From band to
                // 3 * band it is collapsedPx / (3 * band) * searchMaxMargin. Above that it is
                // searchMaxMargin. For example, with band = 54 and searchMaxMargin = 100,
                // collapsedPx = 81 gives 81 / 162 * 100 = 50.
                if (collapsedPx < 0 || ((float) collapsedPx) >= band) {
                    float offset = (float) collapsedPx;
                    if (offset < band || offset > band * 3.0f) {
                        searchLayoutParams.leftMargin = searchMaxMargin;
                    } else {
                        // Search bar margin grows with the collapsed offset
                        int scaledMargin = (int) ((((double) collapsedPx) / (band * 3.0f)) * ((double) searchMaxMargin));
                        // A scaled margin at or below searchMinMargin is not applied, so the
                        // previous margin stays. With band 54, searchMaxMargin 100 and
                        // searchMinMargin 40, collapsedPx 60 gives 37 and leaves the margin
                        // unchanged.
                        if (scaledMargin > searchMinMargin) {
                            searchLayoutParams.leftMargin = scaledMargin;
                        }
                    }
                } else {
                    RecommendFragment1.this.searchLayoutParams.leftMargin = searchMinMargin;
                }
                if (searchLayoutParams.leftMargin != oldMargin) {
                    RecommendFragment1.this.search.setLayoutParams(searchLayoutParams);
                }
                // iv_menu is shown when fully expanded or collapsed by at least band - 20 pixels,
                // and hidden in between.
                if (collapsedPx <= 0 || ((float) collapsedPx) >= band - 20.0f) {
                    RecommendFragment1.this.iv_menu.setVisibility(View.VISIBLE);
                    return;
                }
                RecommendFragment1.this.iv_menu.setVisibility(View.GONE);
            }
        });
        this.context.getResources().getDimension(R.dimen.base4dp);
        // The seek bar only mirrors the tool strip's scroll: it is disabled so it cannot be
        // dragged, and its padding and thumb offset are cleared.
        this.sbar_indicator.setPadding(0, 0, 0, 0);
        this.sbar_indicator.setThumbOffset(0);
        this.sbar_indicator.setEnabled(false);
        this.rv_tool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int computeHorizontalScrollExtent = RecommendFragment1.this.rv_tool.computeHorizontalScrollExtent();
                int computeHorizontalScrollRange = RecommendFragment1.this.rv_tool.computeHorizontalScrollRange();
                int computeHorizontalScrollOffset = RecommendFragment1.this.rv_tool.computeHorizontalScrollOffset();
                // Max is the scrollable width and progress the scrolled distance. With range 1000
                // and extent 400, max is 600, and an offset of 300 puts the thumb halfway. A dx of
                // 0 resets it to the start.
                RecommendFragment1.this.sbar_indicator.setMax(computeHorizontalScrollRange - computeHorizontalScrollExtent);
                if (dx == 0) {
                    RecommendFragment1.this.sbar_indicator.setProgress(0);
                } else if (dx > 0) {
                    RecommendFragment1.this.sbar_indicator.setProgress(computeHorizontalScrollOffset);
                } else if (dx < 0) {
                    RecommendFragment1.this.sbar_indicator.setProgress(computeHorizontalScrollOffset);
                }
            }
        });

        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
                // Banner autoplay stops once the video is prepared and stays off until the
                // countdown ends.
                mBanner.stopAutoPlay();
            }

            @Override
            public void onInfo(int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    try {
                        // Scheduling a TimerTask that is already scheduled throws
                        // IllegalStateException, which is ignored here, so a second render start
                        // during a countdown does not restart it.
                        timer.schedule(countdownTask, 0, 1000);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Inflates and binds the layout, sets up the members the other methods rely on, and starts
     * loadChannels and loadNews.
     */
    @Override
    public View createView() {
        rootView = View.inflate(this.context, R.layout.fragment_recommend_layout1, null);
        ButterKnife.bind(this, rootView);
        iv_nav_add.setVisibility(View.GONE);
        search.setVisibility(View.VISIBLE);
        sourceFrom = AppInfoUtil.getChannel(context);
        int width = iv_menu.getWidth();

        // iv_menu's width as read here plus base53dp in pixels.
        this.searchMaxMargin = width + ((int) context.getResources().getDimension(R.dimen.base53dp));

        // ChannelManage loads the channels too and keeps them in the table for loadChannels' error path.
        channelManage = ChannelManage.getInstance(AutomakerApplication.getInstance().getSqlHelper());
        loadChannels();
        loadNews();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives CityEvent
        // posts until the fragment is destroyed.
        EventBus.getDefault().register(this);
        this.searchMinMargin = (int) context.getResources().getDimension(R.dimen.base16dp);
        popupView = View.inflate(context, R.layout.click_unfold_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The app bar's CoordinatorLayout behavior, which the click, tab and offset handlers query
        // or set for no-scroll.
        noScrollBehavior = (NoScrollBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();


        // A one-span grid laid out horizontally shows the tools as a single scrolling row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tool.setLayoutManager(manager);

        videoView = new IjkVideoView(context);
        videoView.setEnableAudioFocus(false);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .enableCache()
                .build();
        videoView.setPlayerConfig(playerConfig);

        // Countdown of 10 ticks, one per second, started from onInfo. The timer thread only posts
        // to the UI thread, so countdown and mBanner are touched on the main thread alone. At 0
        // the task and the timer are cancelled, fresh ones are made for the next render start,
        // and countdown goes back to 10.
        countdownTask = createCountdownTask();
        return rootView;
    }

    /**
     * Builds a task whose every tick hops to the UI thread to count down. A new task is built
     * after each countdown because a cancelled TimerTask cannot be scheduled again.
     */
    private TimerTask createCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        if (countdown == 0) {
                            // Autoplay resumes on the tenth tick, nine seconds after the first,
                            // since the first tick runs with no delay.
                            mBanner.startAutoPlay();
                            countdownTask.cancel();
                            timer.cancel();
                            // A cancelled Timer accepts no more tasks, so a new one is made for
                            // the next countdown.
                            timer = new Timer();
                            countdownTask = createCountdownTask();
                            countdown = 10;
                        }
                    }
                });
            }
        };
    }

    /**
     * Handles only the scanner's result, meaning request code scanRequestCode, RESULT_OK and
     * non-null data; the scanned text comes in the codedContent extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            String result=data.getStringExtra("codedContent");
            // A scan result opens in BaseStaticPageActivity if it passes either URL check. Anything
            // else only shows a toast.
            if (Patterns.WEB_URL.matcher(result).matches()||URLUtil.isValidUrl(result)){
                intent=new Intent(context,BaseStaticPageActivity.class);
                intent.putExtra("url",result);
                intent.putExtra("title","");
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }else {
                MyToast.showShortToast(context,"对不起是无效地址");
            }

        }
    }

    /**
     * Ignores taps that ButtonUtil reports as fast clicks, then routes by view id; iv_nav_add is
     * hidden in createView and has no case.
     */
    @Override
    public void onClick(View view) {
        if (!ButtonUtil.isFastClick(-1, 1000)) {
            switch (view.getId()) {
                case R.id.iv_menu:
                    noScrollBehavior.setNoScroll(false);
                    appBarLayout.setExpanded(true, true);
                    // The refresh event for the current channel is posted 500 ms after the header
                    // starts expanding.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (channelNames.size() > 0) {
                                EventBus.getDefault().post(new HomeRefreshEvent(0, channelNames.get(pager.getCurrentItem())));
                            }
                        }
                    }, 500);
                    // Banner autoplay restarts only if it is not running and the banner is
                    // prepared.
                    if (mBanner != null && !mBanner.isStart()) {
                        if (mBanner.isPrepare()) {
                            mBanner.startAutoPlay();
                        }
                    }
                    break;
                case R.id.iv_rich_scan:
                    // Camera and storage are requested together. CaptureActivity opens for a
                    // result only on grant, and a permanent denial shows a toast.
                    XXPermissions.with(this)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        Toast.makeText(context, "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    intent = new Intent(context, CaptureActivity.class);
                                    startActivityForResult(intent, scanRequestCode);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }
                            });
                    break;
                case R.id.search:
                    openActivity(SearchActivity.class);
                    break;
            }
        }
    }

    /**
     * Unregisters from EventBus and stops the countdown, nulling both timer fields after
     * cancelling them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        timer = null;
        countdownTask = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * z is true when the fragment is hidden. Showing it resumes banner autoplay, when prepared and
     * not running, and both list players; hiding it does the reverse.
     */
    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (!z) {

            if (mBanner != null && !mBanner.isStart()) {
                if (mBanner.isPrepare()) {
                    mBanner.startAutoPlay();
                }

            }
            ListPlayer.getInstance().resume();
            HomeListPlayer.getInstance().resume();

        } else {

            if (mBanner != null && mBanner.isStart()) {
                if (mBanner.isPrepare()) {
                    mBanner.stopAutoPlay();
                }
            }
            ListPlayer.getInstance().pause();
            HomeListPlayer.getInstance().pause();
        }
    }

    /**
     * EventBus calls this on the main thread. Unless the event is a refresh, the current tab's
     * title becomes the event's city; the header collapses in both cases.
     */
    public void onEventMainThread(CityEvent cityEvent) {
        if (!cityEvent.isRefresh()) {
            ((SimplePagerTitleView) this.commonNavigator.getPagerTitleView(this.pager.getCurrentItem())).setText(cityEvent.getCity());
        }
        appBarLayout.setExpanded(false, false);
    }

    /**
     * Stores province and city only on error code 0 and shows a toast on code 12. loadCityInfo
     * runs for every non-null result, so a failed fix sends the values kept from before, which are
     * empty at first.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                this.province = aMapLocation.getProvince();
                this.city = aMapLocation.getCity();
            } else if (aMapLocation.getErrorCode() == 12) {
                Toast.makeText(this.context, "定位失败,定位服务没有开启，请在设置中打开定位服务开关", Toast.LENGTH_LONG).show();
            }
            loadCityInfo();
        }
    }


}
