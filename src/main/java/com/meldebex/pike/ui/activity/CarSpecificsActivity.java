/*
 * Shows the detail screen for one car series, whose id arrives in the launching intent's "id"
 * extra. initViews restores stored lists and starts loadSpecifics; its success callback fills most
 * sections from one response, builds the year tabs and model list, shows coupons and records the
 * series in the browsing history. setListeners starts three ad requests and a cart check, and
 * installs the scroll listener that fades the header and pins the tab row. onClick and onItemClick
 * open related screens with the series id and name. A comparison list stored under "ModelList" is
 * re-read on each PKEvent, which updates the badge and can fly a "+1" label toward the bottom
 * comparison bar.
 */
package com.meldebex.pike.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AdPager;
import com.meldebex.pike.bean.AdSeries;
import com.meldebex.pike.bean.AddShoppingBean;
import com.meldebex.pike.bean.BrandSpecifics;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.NewCarSpecifics;
import com.meldebex.pike.bean.PK;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CarPromotionAdapter;
import com.meldebex.pike.ui.adapter.CarSeriesModelListAdapter;
import com.meldebex.pike.ui.adapter.CarsAboutInformationAdapter;
import com.meldebex.pike.ui.adapter.CarsRecommendAdapter;
import com.meldebex.pike.ui.adapter.CouponAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.PKEvent;
import com.meldebex.pike.ui.view.DrawableCenterTextView;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.ui.view.RecViewScrollview;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.ADExposureUrlUtils;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.Utils;
import com.dueeeke.videoplayer.widget.MarqueeTextView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CarSpecificsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "CarSpecificsActivity";
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.iv_titleimg)
    ImageView iv_titleimg;
    @BindView(R.id.iv_vr)
    ImageView iv_vr;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.car_badge)
    TextView car_badge;
    @BindView(R.id.sl)
    RecViewScrollview sl;
    @BindView(R.id.gv_recommend_car)
    NoScrollGridView gv_recommend_car;
    @BindView(R.id.flow_layout)
    TagFlowLayout flow_layout;
    @BindView(R.id.tv_price1)
    TextView tv_price1;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_article)
    TextView tv_article;
    @BindView(R.id.tv_article1)
    TextView tv_article1;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.tv_comments1)
    TextView tv_comments1;
    @BindView(R.id.tv_peer_car)
    TextView tv_peer_car;
    @BindView(R.id.tv_peer_car1)
    TextView tv_peer_car1;
    @BindView(R.id.tv_dealers)
    TextView tv_dealers;
    @BindView(R.id.tv_dealers1)
    TextView tv_dealers1;
    @BindView(R.id.tv_bottom_pk)
    TextView tv_bottom_pk;
    @BindView(R.id.tv_parameter)
    ImageView tv_parameter;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.lv_about_information)
    NestListView lv_about_information;
    @BindView(R.id.ll_apply)
    LinearLayout ll_apply;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ll_type1)
    LinearLayout ll_type1;
    @BindView(R.id.lv_specifics)
    NestListView lv_specifics;
    @BindView(R.id.lv_promotion)
    NestListView lv_promotion;
    @BindView(R.id.ll_electrocar)
    LinearLayout ll_electrocar;
    @BindView(R.id.tag)
    LinearLayout tag;
    @BindView(R.id.tv_tag_title)
    TextView tv_tag_title;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_ad)
    LinearLayout ll_ad;
    @BindView(R.id.iv_oneself_ad)
    ImageView iv_oneself_ad;
    @BindView(R.id.ll_oneself_ad)
    LinearLayout ll_oneself_ad;
    @BindView(R.id.ll_promotion)
    LinearLayout ll_promotion;
    @BindView(R.id.ll_promotion_title)
    LinearLayout ll_promotion_title;
    @BindView(R.id.tv_promotion_tag)
    TextView tv_promotion_tag;
    @BindView(R.id.tv_promotion_content)
    TextView tv_promotion_content;
    @BindView(R.id.ll_entrance)
    LinearLayout ll_entrance;
    @BindView(R.id.iv_cars_collect)
    ImageView iv_cars_collect;
    @BindView(R.id.iv_cars_share)
    ImageView iv_cars_share;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.tv_horsepower)
    TextView tv_horsepower;
    @BindView(R.id.tv_endurance)
    TextView tv_endurance;
    @BindView(R.id.tv_fast_charge)
    TextView tv_fast_charge;
    @BindView(R.id.tv_trickle_charge)
    TextView tv_trickle_charge;
    @BindView(R.id.tv_horsepower1)
    TextView tv_horsepower1;
    @BindView(R.id.tv_endurance1)
    TextView tv_endurance1;
    @BindView(R.id.tv_fast_charge1)
    TextView tv_fast_charge1;
    @BindView(R.id.tv_trickle_charge1)
    TextView tv_trickle_charge1;
    @BindView(R.id.tv_last_price)
    TextView tv_last_price;
    @BindView(R.id.ll_last_price_query)
    View ll_last_price_query;
    @BindView(R.id.ll_top_news)
    LinearLayout ll_top_news;
    @BindView(R.id.tv_top_news)
    TextView tv_top_news;
    @BindView(R.id.rl_live)
    RelativeLayout rl_live;
    @BindView(R.id.tv_live_state)
    TextView tv_live_state;
    @BindView(R.id.tv_live_doc)
    MarqueeTextView tv_live_doc;
    @BindView(R.id.rv_coupon)
    RecyclerView rv_coupon;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_ail_query)
    View ll_ail_query;
    @BindView(R.id.iv_ad_top)
    ImageView iv_ad_top;
    @BindView(R.id.ll_ad_top)
    View ll_ad_top;
    @BindView(R.id.iv_ad_top1)
    ImageView iv_ad_top1;
    @BindView(R.id.ll_ad_top1)
    View ll_ad_top1;
    @BindView(R.id.pic_num)
    DrawableCenterTextView pic_num;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.rl_pk)
    RelativeLayout rl_pk;
    @BindView(R.id.tv_video)
    DrawableCenterTextView tv_video;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.tabs_year)
    MagicIndicator tabs_year;
    @BindView(R.id.timer)
    SnapUpCountDownTimerView timer;
    /**
     * The text of this label doubles as cart state: onClick compares it with the add-to-cart
     * string to choose between adding and opening the cart, and addToCart and checkInCart switch
     * it.
     */
    @BindView(R.id.tv_add_shopping)// 加入购物车
            TextView tv_add_shopping;
    CarPromotionAdapter promotionAdapter;
    CarsAboutInformationAdapter aboutInformationAdapter;
    CarsRecommendAdapter recommendAdapter;
    private CarSeriesModelListAdapter modelListAdapter;
    /**
     * Comparison entries, loaded from and saved to ListDataSave under "ModelList"; newest entries
     * go to index 0 and the size drives the badge.
     */
    List<PK.DataBean> pkList;//以pk的格式存储
    /**
     * Recently viewed series, loaded under "SeriesList" in initViews and rewritten by
     * saveSeriesHistory.
     */
    private List<Condition> conditionList;
    NewCarSpecifics carSpecifics;
    private ShareUtil shareUtil;
    String shareUrl, sharePic;
    /**
     * seriesId is replaced in initViews by the intent's "id" extra, so this initial value only
     * lasts until then. Several branches pass it to Integer.valueOf, which needs it to be a
     * decimal integer string.
     */
    String msrp, seriesName, seriesId = "";
    /**
     * Replaced in initViews by the "offer" extra, which is null when the extra is absent; a
     * non-null value makes the success path scroll to the model tabs.
     */
    String offer = "";
    /**
     * Scroll distance in pixels, from dimension base172dp, over which the header fades from
     * transparent to opaque white.
     */
    private int scrollThreshold;
    /**
     * Pixel gap, from dimension base104dp, subtracted from the tab row's screen position when
     * scrolling to it, so the tabs land below the header rather than under it.
     */
    int scrollOffsetTop;
    Intent intent;
    NewCarSpecifics.DataBeanX.SeriesinfoBean seriesInfo;
    String titleImageUrl;
    NewCarSpecifics.DataBeanX.SeriesinfoBean.XinnengyuanBean electricInfo;
    private List<NewCarSpecifics.DataBeanX.ProductListBean> productList;
    private List<NewCarSpecifics.DataBeanX.ProductListBean.ListBean> modelList;
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.XinnengyuanBean> electricList;
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.RankInfoBean> rankInfoOldList;//老版的排行数据
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.RankInfoNewBean> rankInfoList;//新版的排行数据
    List<BrandSpecifics.DataBean.ListBean.SerieslistBean.RankInfoNewBean.DocBean> rankTags;
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.TopNewsBean> topNews;
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.LiveInfo> liveInfoList;
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.CardList> cardList;
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.YouHuiListBean> youhuiList;
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.LastPriceQueryBean> lastPriceQueryList;
    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.OrderQueryBean> orderQueryList;
    List<NewCarSpecifics.DataBeanX.RecommendBean> recommendList;
    private List<AdPager.DataBean> adPagerList;
    private List<AdPager.DataBean> caseAds;
    private List<AdSeries.DataBean.SeriestopBean> seriesTopAds;
    private List<AdSeries.DataBean.SeriestopcaseBean> seriesCaseTopAds;
    private ViewGroup overlayLayout;// 用于做动画的父容器
    private CommonNavigator commonNavigator;
    private SimplePagerTitleView titleView;
    private NewCarSpecifics.DataBeanX.ProductListBean selectedProduct;
    private String sessionId;
    private String provinceId;
    private String cityId;
    String fromSource;
    private int selectedModelId;
    private LinearLayoutManager layoutManager;
    private CouponAdapter couponAdapter;
    private AdPager adPagerResult;
    /**
     * Horizontal end position, from dimension base45dp, that the "+1" label drifts toward during
     * its flight.
     */
    private int flyXOffset; // 飞行球的横向左偏移量
    /**
     * Window coordinates where the flight starts; set in onEventMainThread before the handler
     * message is sent, then read by flyHandler.
     */
    private int[] flyLocationArray; // 飞行球位置
    /**
     * Keeps the year-tab indicator's selected position in step with tab clicks; it has no
     * fragments to switch here, only the indicator.
     */
    private FragmentContainerHelper fragmentHelper = new FragmentContainerHelper();
    /**
     * A request map kept apart from the inherited params map, used only by loadSeriesAds.
     */
    public HashMap<String, String> adParams = new HashMap<>();
    private String addCartUrl = "https://gateway.example/c4/shopping-car/execute";
    private String checkCartUrl = "https://gateway.example/c4/shopping-car/check";
    /**
     * The "+1" label for the current flight, created in onEventMainThread and read by flyHandler
     * when the message arrives.
     */
    private TextView plusOneView;
    /**
     * Created while the activity is constructed on the main thread, so it runs handleMessage
     * there; message 0 starts the flight animation using the label and start position stored just
     * before sending.
     */
    private Handler flyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                flyToPkBar(plusOneView, flyLocationArray);
            }
        }
    };

    /**
     * Places the flying view by margins within the overlay instead of by translation: for a start
     * of {300, 900} the left margin is 350 and the top margin 900. The animation then translates
     * from that spot.
     */
    private View positionFlyView(ViewGroup overlayLayout, View flyView, int[] loc) {
        int startMarginX = loc[0] + 50;
        int startMarginY = loc[1];
        LinearLayout.LayoutParams flyLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        flyLayoutParams.leftMargin = startMarginX;
        flyLayoutParams.topMargin = startMarginY;
        flyView.setLayoutParams(flyLayoutParams);
        return flyView;
    }

    /**
     * @param view 飞行球
     * @param loc  飞行球起始位置
     */
    private void flyToPkBar(final View view, int[] loc) {
        // A fresh overlay is created and stored for each flight. The final local copy lets the end
        // callback remove this flight's own overlay even if a later flight has replaced the field
        // meanwhile.
        overlayLayout = null;
        overlayLayout = createOverlay();
        overlayLayout.addView(view);
        final ViewGroup flightOverlay = overlayLayout;

        View mView = positionFlyView(overlayLayout, view, loc);
        // 结束位置
        int[] endTarget = new int[2];
        tv_bottom_pk.getLocationInWindow(endTarget);
        // Vertical travel is the bottom comparison bar's window y minus the start y. With a start
        // of {300, 900}, the bar at y 1700 and flyXOffset 120, endY is 800 and toX is -180, so the
        // label, placed at x 350, ends near x 170.
        float endY = endTarget[1] - loc[1];
        float toX = 0 - loc[0] + flyXOffset;
        // Y accelerates while X moves linearly, which bends the path into a curve that drops
        // faster toward the end.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        //动画重复执行的次数
        translateAnimationY.setRepeatCount(0);
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, toX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        //动画重复执行的次数
        translateAnimationX.setRepeatCount(0);
        //动画执行完后是否停留在执行完的状态
        translateAnimationX.setFillAfter(true);
        // Passing false stops the set from sharing one interpolator, so each translation keeps its
        // own; the 800 ms duration set on the set applies to both children.
        final AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);
        // The listener is attached after startAnimation, but the animation only begins on the next
        // draw, so onAnimationStart still fires and makes the label visible.
        mView.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // Removal of the overlay from the decor view is posted so it happens after this
                // animation callback returns rather than while the view tree is still processing
                // the finished animation.
                flightOverlay.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getWindow().getDecorView()).removeView(flightOverlay);
                    }
                });
            }
        });
    }

    /**
     * 创建动画层
     *
     * @return
     */
    private ViewGroup createOverlay() {
        // Builds a transparent, full-size LinearLayout and adds it straight to the window's decor
        // view, so it draws above the activity content and shares the window coordinates that
        // getLocationInWindow reports.
        ViewGroup view = null;
        view = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout overlay = new LinearLayout(this);
        overlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        overlay.setId(Integer.MAX_VALUE);
        overlay.setBackgroundResource(android.R.color.transparent);
        view.addView(overlay);
        return overlay;

    }

    /**
     * Posts act=add with the series id to the cart endpoint. On a true status the label switches
     * to the view-cart text, so the next tap opens the cart; the server message is toasted whether
     * or not the status is true, and network errors are ignored.
     */
    private void addToCart() {
        // params is inherited and shared by several loaders in this class, so each clears it first
        // to drop keys left by the previous request.
        params.clear();
        params.put("act", "add");
        params.put("ids", seriesId);
        HttpLoader.post(addCartUrl, params, AddShoppingBean.class, 384, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                AddShoppingBean bean = (AddShoppingBean) response;
                if (bean.isStatus()) {
                    tv_add_shopping.setText("查看购物车");
                }
                MyToast.showShortToast(CarSpecificsActivity.this, bean.getMessage());
            }

            @Override
            public void onGetResponseError(int id, VolleyError error) {

            }
        }, false);
    }

    /**
     * Requests the "series" ad slot with every argument in the URL. The first ad is shown in
     * iv_ad, and its exposure URL is reported only when the ad is flagged for exposure; an empty
     * or null list hides the slot.
     */
    private void loadTopAd() {
        HttpLoader.get("https://gateway.example/c4/data-v1/execute?act=get-ad&pos=series",
                null,
                AdPager.class,
                292,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int id, RBResponse response) {
                        adPagerResult = (AdPager) response;
                        // Kept in a field because the iv_ad case in onClick opens the first
                        // entry's URL and title.
                        adPagerList = adPagerResult.getData();
                        if (adPagerResult.getData() != null && adPagerList.size() > 0) {
                            ImageLoader.getInstance().displayImage(adPagerList.get(0).getPic(), iv_ad);
                            ll_ad.setVisibility(View.VISIBLE);
                            if (adPagerList.get(0).isIs_exposure()) {
                                ADExposureUrlUtils.reportExposure(context, adPagerList.get(0).getPvurl());
                            }
                        } else {
                            ll_ad.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseError(int id, VolleyError error) {

                    }
                });
    }

    /**
     * One response carries two slots: seriestop fills iv_ad_top and seriestopcase fills
     * iv_ad_top1. Each slot is shown, and its exposure reported, independently of the other, and
     * hidden when its list is null or empty.
     */
    private void loadSeriesAds() {
        adParams.clear();
        adParams.put("act", "get-ad");
        adParams.put("pos", "seriesinfo");
        adParams.put("bseriesid", seriesId);
        HttpLoader.post(
                "https://gateway.example/c4/data-v1/execute",
                adParams,
                AdSeries.class,
                373,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int id, RBResponse response) {
                        AdSeries adSeries = (AdSeries) response;
                        // The two lists are kept in fields for the iv_ad_top and iv_ad_top1 cases
                        // in onClick.
                        seriesTopAds = adSeries.getData().getSeriestop();
                        if (seriesTopAds != null && seriesTopAds.size() > 0) {
                            ImageLoader.getInstance().displayImage(seriesTopAds.get(0).getPic(), iv_ad_top);
                            ll_ad_top.setVisibility(View.VISIBLE);
                            if (seriesTopAds.get(0).isIs_exposure()) {
                                ADExposureUrlUtils.reportExposure(context, seriesTopAds.get(0).getPvurl());
                            }
                        } else {
                            ll_ad_top.setVisibility(View.GONE);
                        }

                        seriesCaseTopAds = adSeries.getData().getSeriestopcase();
                        if (seriesCaseTopAds != null && seriesCaseTopAds.size() > 0) {
                            ImageLoader.getInstance().displayImage(seriesCaseTopAds.get(0).getPic(), iv_ad_top1);
                            ll_ad_top1.setVisibility(View.VISIBLE);
                            if (seriesCaseTopAds.get(0).isIs_exposure()) {
                                ADExposureUrlUtils.reportExposure(context, seriesCaseTopAds.get(0).getPvurl());
                            }
                        } else {
                            ll_ad_top1.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseError(int id, VolleyError error) {

                    }
                }
        );
    }

    /**
     * Requests the "seriescase" ad slot for this series and shows its first entry in
     * iv_oneself_ad; the list is kept for the matching click case.
     */
    private void loadOneselfAd() {
        params.clear();
        params.put("act", "get-ad");
        params.put("pos", "seriescase");
        params.put("bseriesid", seriesId);


        HttpLoader.get(
                "https://gateway.example/c4/data-v1/execute",
                params,
                AdPager.class,
                371,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int id, RBResponse response) {
                        AdPager adPager = (AdPager) response;
                        caseAds = adPager.getData();
                        if (adPager.getData() != null && caseAds.size() > 0) {
                            ImageLoader.getInstance().displayImage(caseAds.get(0).getPic(), iv_oneself_ad);
                            ll_oneself_ad.setVisibility(View.VISIBLE);
                            if (caseAds.get(0).isIs_exposure()) {
                                ADExposureUrlUtils.reportExposure(context, caseAds.get(0).getPvurl());
                            }
                        } else {
                            ll_oneself_ad.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseError(int id, VolleyError error) {

                    }
                }
        );
    }

    /**
     * 初始化年份
     */
    final void initYearTabs() {
        // Called from the main-data success callback, so carSpecifics is set; the product list is
        // treated as non-null here even though getCount guards against null.
        productList = carSpecifics.getData().getProduct_list();
        if (productList.size() > 0) {
            tabs_year.setVisibility(View.VISIBLE);
            tabs_year.setBackgroundColor(Color.parseColor("#ffffff"));
            // Each tab's title is a product's prdstyle; tapping tab i moves the indicator and
            // calls selectProduct(i), which rebuilds the model list for that product.
            commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return productList == null ? 0 : productList.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setLineWidth(UIUtil.dip2px(context, 12));
                    indicator.setColors(Color.parseColor("#1590e3"));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // The field holds the most recently created title view; each tab keeps its own
                    // click listener bound to its index.
                    titleView = new SimplePagerTitleView(context);
                    titleView.setText(productList.get(index).getPrdstyle());
                    titleView.setNormalColor(Color.parseColor("#8e8e93"));
                    titleView.setSelectedColor(Color.parseColor("#333333"));
                    titleView.setmSelectedSize(16);
                    titleView.setmNormalSize(13);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragmentHelper.handlePageSelected(index);
                            selectProduct(index);
                        }
                    });
                    return titleView;
                }
            });
            tabs_year.setNavigator(commonNavigator);
            fragmentHelper.attachMagicIndicator(tabs_year);
            // Selects tab 0 without animation and fills the model list with the first product, so
            // the list is populated before any tab is tapped.
            fragmentHelper.handlePageSelected(0, false);
            selectProduct(0);
        } else {
            tabs_year.setVisibility(View.GONE);
        }
    }

    /**
     * Routes these views to onClick and the two lists to onItemClick. Live info, rank tags,
     * sign-up rows, promotions and order entries get their own listeners when the main data
     * arrives.
     */
    private void bindClickListeners() {
        tv_hint.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        iv_ad.setOnClickListener(this);
        iv_oneself_ad.setOnClickListener(this);
        iv_titleimg.setOnClickListener(this);
        tv_article.setOnClickListener(this);
        tv_article1.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_price1.setOnClickListener(this);
        tv_comments.setOnClickListener(this);
        tv_comments1.setOnClickListener(this);
        tv_peer_car.setOnClickListener(this);
        tv_peer_car1.setOnClickListener(this);
        tv_dealers.setOnClickListener(this);
        tv_dealers1.setOnClickListener(this);
        rl_pk.setOnClickListener(this);
        tv_parameter.setOnClickListener(this);
        tv_query.setOnClickListener(this);

        ll_collect.setOnClickListener(this);
        iv_cars_share.setOnClickListener(this);
        tv_top_news.setOnClickListener(this);
        iv_vr.setOnClickListener(this);
        ll_ail_query.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        iv_ad_top.setOnClickListener(this);
        iv_ad_top1.setOnClickListener(this);
        tv_add_shopping.setOnClickListener(this);

        gv_recommend_car.setOnItemClickListener(this);
        lv_about_information.setOnItemClickListener(this);
    }

    /**
     * 加载车系主要数据
     */
    private void loadSpecifics() {
        // Sends the series id with the stored session, province and city; province and city
        // default to "0" in initViews when nothing is stored.
        params.clear();
        params.put("act", "getbseriesinfo");
        params.put("id", seriesId);
        params.put("session_id", sessionId);
        params.put("provinceid", provinceId);
        params.put("cityid", cityId);
        HttpLoader.get("https://backend.example/services/mobile/api.php?api=mobile.wscs_v5.data",
                params,
                NewCarSpecifics.class,
                156,
                new HttpLoader.ResponseListener() {
                    // Held on the listener so the sign-up row click handlers built below can read
                    // it after the callback returns.
                    List<NewCarSpecifics.DataBeanX.SeriesinfoBean.SemListBean> semList;

                    @Override
                    public void onGetResponseSuccess(int id, RBResponse response) {
                        // The fields filled here are read later by onClick, openPromotion,
                        // showCoupons and saveSeriesHistory, so those paths depend on this
                        // callback having run.
                        carSpecifics = (NewCarSpecifics) response;
                        seriesInfo = carSpecifics.getData().getSeriesinfo();
                        electricList = seriesInfo.getXinnengyuan(); //电动车
                        liveInfoList = seriesInfo.getLive_info(); // 直播列表
                        cardList = seriesInfo.getCard_list(); // 优惠券列表
                        semList = seriesInfo.getSem_list(); // 有关报名
                        lastPriceQueryList = seriesInfo.getLast_price_query(); //最低价查询
                        youhuiList = seriesInfo.getYouhui_list(); //车系优惠信息
                        orderQueryList = seriesInfo.getOrder_query(); //订单查询
                        recommendList = carSpecifics.getData().getRecommend(); //推荐
                        rankInfoOldList = seriesInfo.getRank_info();//老版的排行数据
                        rankInfoList = seriesInfo.getRank_info_new();//新版的排行数据
                        topNews = seriesInfo.getTop_news();//车系头条
                        if (topNews != null && topNews.size() > 0) {
                            // Only the first headline is shown; the tv_top_news click opens that
                            // same first entry.
                            ll_top_news.setVisibility(View.VISIBLE);
                            tv_top_news.setText(topNews.get(0).getSharetitle());
                        }
                        seriesName = seriesInfo.getName();
                        shareUrl = seriesInfo.getShareUrl();
                        sharePic = seriesInfo.getSharePic();
                        tv_car_name.setText(seriesName);
                        /**直播*/
                        if (liveInfoList != null && liveInfoList.size() > 0) {
                            // Only the first live entry is shown, and the row's click opens its
                            // URL in LiveWebViewActivity.
                            rl_live.setVisibility(View.VISIBLE);
                            tv_live_state.setText(liveInfoList.get(0).getTips());
                            tv_live_doc.setText(liveInfoList.get(0).getLive_title());
                            rl_live.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, LiveWebViewActivity.class);
                                    intent.putExtra("url", liveInfoList.get(0).getUrl());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }
                            });
                        } else {
                            rl_live.setVisibility(View.GONE);
                        }
                        // An empty AR value hides the VR button; otherwise the iv_vr click passes
                        // this same value as the URL.
                        if (seriesInfo.getAR().equals("")) {
                            iv_vr.setVisibility(View.GONE);
                        } else {
                            iv_vr.setVisibility(View.VISIBLE);
                        }
                        if (seriesInfo.getAilpay_query().equals("")) {
                            ll_ail_query.setVisibility(View.GONE);
                        } else {
                            ll_ail_query.setVisibility(View.VISIBLE);
                        }
                        // Auto status 20 or 25 labels the price as a presale price; any other
                        // status labels it as a guide price.
                        if (seriesInfo.getAuto_status() == 20 || seriesInfo.getAuto_status() == 25) {
                            tv.setText("预售价：");
                        } else {
                            tv.setText("指导价：");
                        }
                        // A null or empty new ranking list hides the tag row.
                        if (rankInfoList != null && rankInfoList.size() > 0) {
                            // Only the first ranking's tags are shown. A tag whose link is 1 gets
                            // a " >" suffix, but the click below only acts on position 0.
                            flow_layout.setVisibility(View.VISIBLE);
                            rankTags = rankInfoList.get(0).getFont();
                            flow_layout.setAdapter(new TagAdapter<BrandSpecifics.DataBean.ListBean.SerieslistBean.RankInfoNewBean.DocBean>(rankTags) {
                                @Override
                                public View getView(FlowLayout parent, int position, BrandSpecifics.DataBean.ListBean.SerieslistBean.RankInfoNewBean.DocBean bean) {

                                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_car_tag_rank,
                                            flow_layout, false);
                                    if (bean.getLink() == 1) {
                                        tv.setText(bean.getTxt() + " >");
                                    } else {
                                        tv.setText(bean.getTxt());
                                    }
                                    return tv;
                                }
                            });

                            flow_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    // Returning true consumes the click, so tags that do not open
                                    // the ranking screen do nothing else either.
                                    if (position == 0 && rankTags.get(position).getLink() == 1) {
                                        intent = new Intent(context, RankInfoActivity.class);
                                        intent.putExtra("type", rankInfoList.get(0).getType());
                                        intent.putExtra("level", rankInfoList.get(0).getLevel());
                                        intent.putExtra("type_name", rankInfoList.get(0).getType_name());
                                        intent.putExtra("level_name", rankInfoList.get(0).getLevel_name());
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                    }
                                    return true;
                                }
                            });
                        } else {
                            flow_layout.setVisibility(View.GONE);
                        }
                        tv_title.setText(seriesInfo.getName());
                        tv_model.setText(seriesInfo.getAuto_type_desc());
                        // pkList is loaded in initViews before this request starts, so the badge
                        // count is available here.
                        updateBadge(pkList.size());
                        msrp = seriesInfo.getMsrp();
                        // Splits the price text at the first 万 character. "15.98万起" gives the
                        // number "15.98" with the unit "万起", and "15.98万" gives "15.98" with "万".
                        // Text without 万 is shown whole and the unit view is hidden.
                        if (msrp.contains("万起")) {
                            tv_unit.setText("万起");
                            tv_msrp.setText(msrp.substring(0, msrp.indexOf("万")));
                        } else if (msrp.contains("万")) {
                            tv_unit.setText("万");
                            tv_msrp.setText(msrp.substring(0, msrp.indexOf("万")));
                        } else {
                            tv_unit.setVisibility(View.GONE);
                            tv_msrp.setText(msrp);
                        }
                        pic_num.setText(seriesInfo.getPicnum() + "图片");
                        // is_focus 1 shows the collected icon (collect11); any other value shows
                        // collect1. checkFocusStatus later sets the same two icons.
                        if (seriesInfo.getIs_focus() == 1) {
                            iv_cars_collect.setImageDrawable(getResources().getDrawable(R.drawable.collect11));
                        } else {
                            iv_cars_collect.setImageDrawable(getResources().getDrawable(R.drawable.collect1));
                        }
                        titleImageUrl = seriesInfo.getTitleimg();
                        // Title images whose URL contains product/1_1024 get the "!img.750x500"
                        // suffix appended before loading; other URLs load unchanged.
                        if (titleImageUrl.contains("product/1_1024")) {
                            titleImageUrl = titleImageUrl + "!img.750x500";
                        }
                        // Glide refuses to start a load for a destroyed activity, and this
                        // callback can arrive after the user has left, so the load is skipped once
                        // the activity is finishing.
                        if (!isFinishing()) {
                            Glide.with(CarSpecificsActivity.this)
                                    .load(titleImageUrl)
                                    .placeholder(R.drawable.banner2x)
                                    .into(iv_titleimg);
                        }
                        //有关报名
                        if (semList.size() > 0) {
                            // One row is inflated per sign-up entry and appended. An empty
                            // category hides the tag, and each click opens the entry's URL with
                            // "&from=" and the channel appended.
                            ll_apply.setVisibility(View.VISIBLE);
                            for (int i = 0; i < semList.size(); i++) {
                                View view = View.inflate(context, R.layout.layout_child_car_apply, null);
                                TextView ll_tag = (TextView) view.findViewById(R.id.tv_apply_tag);
                                TextView ll_content = (TextView) view.findViewById(R.id.tv_apply_content);
                                if (semList.get(i).getCate().equals("")) {
                                    ll_tag.setVisibility(View.GONE);
                                } else {
                                    ll_tag.setVisibility(View.VISIBLE);
                                    ll_tag.setText(semList.get(i).getCate());
                                }
                                ll_content.setText(semList.get(i).getTitle());
                                // Copied into a final local because the anonymous click listener
                                // can only capture effectively final variables.
                                final int finalI = i;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openWebPage(semList.get(finalI).getUrl() + "&from=" + fromSource, semList.get(finalI).getTitle());
                                    }
                                });
                                ll_apply.addView(view);
                            }
                        } else {
                            ll_apply.setVisibility(View.GONE);
                        }

                        //最低价查询
                        if (lastPriceQueryList.size() > 0) {
                            // Only the first lowest-price entry is shown; its click opens that
                            // entry's URL with the channel appended.
                            ll_last_price_query.setVisibility(View.VISIBLE);
                            tv_last_price.setText(lastPriceQueryList.get(0).getTitle());
                            ll_last_price_query.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openWebPage(lastPriceQueryList.get(0).getUrl() + "&from=" + fromSource, lastPriceQueryList.get(0).getTitle());
                                }
                            });
                        } else {
                            ll_last_price_query.setVisibility(View.GONE);
                        }

                        //车系优惠
                        if (youhuiList.size() > 0) {
                            // The first promotion fills the tag and title, and its description
                            // list feeds lv_promotion. Taps on the list or the block both go to
                            // openPromotion.
                            ll_promotion.setVisibility(View.VISIBLE);
                            tv_promotion_tag.setText(youhuiList.get(0).getCate());
                            tv_promotion_content.setText(youhuiList.get(0).getTitle());
                            promotionAdapter = new CarPromotionAdapter(context, R.layout.layout_car_promotion_item, youhuiList.get(0).getDes());
                            lv_promotion.setAdapter(promotionAdapter);
                            lv_promotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    openPromotion();
                                }
                            });
                            ll_promotion.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openPromotion();
                                }
                            });
                        } else {
                            ll_promotion.setVisibility(View.GONE);
                        }
                        /**
                         * 订单入口
                         */
                        if (orderQueryList.size() > 0) {
                            // At most four entries get rows: with six entries, indexes 4 and 5 are
                            // skipped. The divider is hidden on the fourth row, and each row gets
                            // width 0 with weight 1 so the rows share the width equally.
                            ll_entrance.setVisibility(View.VISIBLE);
                            for (int i = 0; i < orderQueryList.size(); i++) {
                                if (i < 4) {
                                    View view = View.inflate(context, R.layout.layout_child_car_entrance, null);
                                    TextView entrance_tag = (TextView) view.findViewById(R.id.tv_entrance_tag);
                                    TextView entrance_content = (TextView) view.findViewById(R.id.tv_entrance_content);
                                    View v_divider = view.findViewById(R.id.v_divider);
                                    entrance_tag.setText(orderQueryList.get(i).getCate());
                                    entrance_content.setText(orderQueryList.get(i).getTitle());
                                    if (i == 3) {
                                        v_divider.setVisibility(View.GONE);
                                    }
                                    final int finalI = i;
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // An entry of type youhui_price opens the enquiry
                                            // screen with the numeric series id; any other type
                                            // opens its URL with the channel appended in a static
                                            // page view.
                                            if (orderQueryList.get(finalI).getType().equals("youhui_price")) {
                                                intent = new Intent(context, EnquiryActivity.class);
                                                intent.putExtra("bseries_id", Integer.valueOf(seriesId));
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                            } else {
                                                intent = new Intent(context, BaseStaticPageActivity.class);
                                                intent.putExtra("url", orderQueryList.get(finalI).getUrl() + "&from=" + fromSource);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                            }
                                        }
                                    });
                                    view.setLayoutParams(new LinearLayout.LayoutParams(0,
                                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                                    ));
                                    ll_entrance.addView(view);
                                }
                            }
                        } else {
                            ll_entrance.setVisibility(View.GONE);
                        }
                        //电动车
                        if (electricList.size() > 0) {
                            // Only the first entry is used. For each of the four figures, "0"
                            // means no value: the matching *1 view shows the no-data text and the
                            // value view is hidden.
                            ll_electrocar.setVisibility(View.VISIBLE);
                            electricInfo = electricList.get(0);
                            if (!electricInfo.getDiandongji_ml().equals("0")) {
                                tv_horsepower.setText(electricInfo.getDiandongji_ml());
                            } else {
                                tv_horsepower1.setText("暂无数据");
                                tv_horsepower.setVisibility(View.GONE);
                            }
                            if (!electricInfo.getXuhanglicheng().equals("0")) {
                                tv_endurance.setText(electricInfo.getXuhanglicheng());
                            } else {
                                tv_endurance1.setText("暂无数据");
                                tv_endurance.setVisibility(View.GONE);
                            }
                            if (!electricInfo.getK_chongdian().equals("0")) {
                                tv_fast_charge.setText(electricInfo.getK_chongdian());
                            } else {
                                tv_fast_charge1.setText("暂无数据");
                                tv_fast_charge.setVisibility(View.GONE);
                            }
                            if (!electricInfo.getM_chongdian().equals("0")) {
                                tv_trickle_charge.setText(electricInfo.getM_chongdian());
                            } else {
                                tv_trickle_charge1.setText("暂无数据");
                                tv_trickle_charge.setVisibility(View.GONE);
                            }
                        } else {
                            ll_electrocar.setVisibility(View.GONE);
                        }
                        // Placed after the response fields are set because it reads carSpecifics
                        // for the product list.
                        initYearTabs();
                        //推荐车系
                        if (recommendList.size() > 0) {
                            // The adapter is created once and afterwards only notified. It keeps
                            // the list from the first response, so a later response with a new
                            // list object would not reach it.
                            tag.setVisibility(View.VISIBLE);
                            if (recommendAdapter == null) {
                                recommendAdapter = new CarsRecommendAdapter(context, R.layout.car_specifics_recommend, recommendList);
                                gv_recommend_car.setAdapter(recommendAdapter);
                            } else {
                                recommendAdapter.notifyDataSetChanged();
                            }
                        } else {
                            tag.setVisibility(View.GONE);
                        }
                        //了解更多
                        if (carSpecifics.getData().getRelatenews() != null) {
                            // Built once from the related-news list and only notified after that;
                            // a null list leaves the section untouched.
                            if (aboutInformationAdapter == null) {
                                aboutInformationAdapter = new CarsAboutInformationAdapter(
                                        context, R.layout.car_news_single_item,
                                        carSpecifics.getData().getRelatenews()
                                );
                                lv_about_information.setAdapter(aboutInformationAdapter);
                            } else {
                                aboutInformationAdapter.notifyDataSetChanged();
                            }
                        }

                        // The loading cover is hidden on both success and error, so a failed load
                        // leaves the page visible with whatever the layout shows by default.
                        loading.setVisibility(View.GONE);

                        // 从报价入口进入时直接滚动到车型列表
                        if (offer != null) {
                            // The tab position is read and the scroll applied in a posted runnable,
                            // so both run after the views just filled in above have been laid
                            // out.
                            final int[] location = new int[2];
                            sl.post(new Runnable() {
                                @Override
                                public void run() {
                                    tabs_year.getLocationOnScreen(location);
                                    final int tabsTop = location[1];
                                    sl.scrollTo(0, tabsTop - scrollOffsetTop);
                                }
                            });
                            // With the page scrolled to the tabs, the header switches to the dark
                            // back and share icons and shows the title, matching what the scroll
                            // listener shows past its threshold.
                            ib_back.setImageDrawable(getResources().getDrawable(R.drawable.renturn));
                            iv_cars_share.setImageDrawable(getResources().getDrawable(R.drawable.new_share));
                            tv_title.setVisibility(View.VISIBLE);
                        }

                        // Run last, after the views above are filled, because it reads cardList
                        // and seriesInfo from this response.
                        showCoupons();

                        saveSeriesHistory();
                    }

                    @Override
                    public void onGetResponseError(int id, VolleyError error) {
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds a name and id entry for this series and removes stored entries with the same name. It
     * then inserts the new entry at the front and drops one entry from the end once the list
     * passes 10, so with 10 stored a new series leaves 10, newest first. The result is saved under
     * "SeriesList".
     */
    final void saveSeriesHistory() {
        //最近浏览车系，最多保留10条
        Condition condition = new Condition();
        condition.setName(seriesInfo.getName());
        condition.setValue(seriesId);
        for (int i = 0; i < conditionList.size(); i++) {
            if (conditionList.get(i).getName().equals(seriesInfo.getName())) {
                conditionList.remove(i);
            }
        }
        conditionList.add(0, condition);
        if (conditionList.size() > 10) {
            conditionList.remove(conditionList.size() - 1);
        }
        ListDataSave.saveList("SeriesList", conditionList);
    }

    /**
     * Needs cardList from the main response. A new CouponAdapter is set on each call, and the
     * horizontal layout manager comes from initViews.
     */
    final void showCoupons() {
        if (cardList.size() > 0) {
            ll_coupon.setVisibility(View.VISIBLE);
            couponAdapter = new CouponAdapter(this, R.layout.layout_coupon_item, cardList);
            rv_coupon.setAdapter(couponAdapter);
        } else {
            ll_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the model list adapter with the models of product index, passing the series id and
     * name; a caller must pass an index within productList.
     */
    private void selectProduct(final int index) {
        selectedProduct = productList.get(index);
        modelListAdapter = new CarSeriesModelListAdapter(context, selectedProduct.getList(), seriesId, seriesName);
        lv_specifics.setAdapter(modelListAdapter);
    }

    /**
     * Opens the first promotion's URL, with the channel appended, when it is non-empty; an empty
     * URL falls back to the enquiry screen for this series.
     */
    final void openPromotion() {
        if (!youhuiList.get(0).getUrl().equals("")) {
            openWebPage(youhuiList.get(0).getUrl() + "&from=" + fromSource, youhuiList.get(0).getTitle());
        } else {
            intent = new Intent(context, EnquiryActivity.class);
            intent.putExtra("bseries_id", Integer.valueOf(seriesId));
            startActivity(intent);
            overridePendingTransition(R.anim.open_in, R.anim.open_out);
        }
    }

    /**
     * A count of zero or less makes the badge INVISIBLE instead of GONE, so it keeps its layout
     * space and nothing around it moves.
     */
    public void updateBadge(int number) {
        if (number > 0) {
            car_badge.setVisibility(View.VISIBLE);
            car_badge.setText(number + "");
        } else {
            car_badge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after any started screen returns, including the comparison screen (request 335) and a
     * login started from the collect button, so the collect icon is refreshed. The result is also
     * handed to the share SDK so its callbacks complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkFocusStatus("series");
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps, as judged by ButtonUtil.isFastClick, are dropped before any case
        // runs.
        if (ButtonUtil.isFastClick()) {
            return;
        }

        // Every click except back is ignored until the main series data has loaded, because most
        // branches read carSpecifics, seriesInfo or productList.
        if (carSpecifics != null || v.getId() == R.id.ib_back) {
            switch (v.getId()) {
                case R.id.ib_back:
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    break;
                case R.id.iv_ad:
                    // Reads the first ad kept by loadTopAd; the view is only visible when that
                    // list had an entry.
                    openWebPage(adPagerList.get(0).getUrl(), adPagerList.get(0).getTitle());
                    break;
                case R.id.iv_oneself_ad:
                    openWebPage(caseAds.get(0).getUrl(), caseAds.get(0).getTitle());
                    break;
                case R.id.iv_titleimg:
                    if (carSpecifics != null) {
                        intent = new Intent(context, ImageTypesActivity.class);
                        intent.putExtra("id", seriesId);
                        intent.putExtra("name", seriesName);
                        intent.putExtra("price", carSpecifics.getData().getSeriesinfo().getMsrp());
                        intent.putExtra("queryUrl", carSpecifics.getData().getSeriesinfo().getQueryUrl());
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                    break;
                case R.id.iv_vr:
                    intent = new Intent(context, VRPageActivity.class);
                    intent.putExtra("url", seriesInfo.getAR());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.tv_article1:
                case R.id.tv_article:
                    intent = new Intent(context, CarsNewsActivity.class);
                    intent.putExtra("id", seriesId);
                    intent.putExtra("name", seriesName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.iv_ad_top:
                    openWebPage(seriesTopAds.get(0).getUrl(), seriesTopAds.get(0).getTitle());
                    break;
                case R.id.iv_ad_top1:
                    openWebPage(seriesCaseTopAds.get(0).getUrl(), seriesCaseTopAds.get(0).getTitle());
                    break;
                case R.id.tv_price:
                case R.id.tv_price1:
                    intent = new Intent(context, CarsPriceActivity.class);
                    intent.putExtra("id", seriesId);
                    intent.putExtra("name", seriesName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.tv_comments:
                case R.id.tv_comments1:
                    intent = new Intent(context, OwnersCommentsActivity1.class);
                    intent.putExtra("id", seriesId);
                    intent.putExtra("name", seriesName);
                    // The comments screen also receives the series' oil value from the main
                    // response.
                    intent.putExtra("oil", carSpecifics.getData().getSeriesinfo().getOil());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.tv_dealers:
                    // The dealer page needs fine location. On a grant it opens the new query URL
                    // with the channel appended in a web view with type 1; a denial marked
                    // never-ask-again shows a toast asking the user to enable location.
                    XXPermissions.with(CarSpecificsActivity.this).permission("android.permission.ACCESS_FINE_LOCATION").request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                Toast.makeText(context, "请开启定位权限，以保证正常使用", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", carSpecifics.getData().getSeriesinfo().getNewQueryUrl() + "&from=" + fromSource);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    });
                    break;
                case R.id.tv_dealers1:
                    intent = new Intent(context, CarsDealersActivity.class);
                    intent.putExtra("id", seriesId);
                    intent.putExtra("name", seriesName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.tv_parameter:
                    openParameters();
                    break;
                case R.id.tv_query:
                    intent = new Intent(context, EnquiryActivity.class);
                    intent.putExtra("bseries_id", Integer.valueOf(seriesId));
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);

                    break;
                case R.id.tv_rank:
                    intent = new Intent(context, RankInfoActivity.class);
                    intent.putExtra("url", rankInfoOldList.get(0).getRank_url());
                    intent.putExtra("title", "排行");
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.ll_collect:
                    // The session is re-read on each tap, so a login made elsewhere counts at
                    // once. Without one the login flow starts; otherwise InspectionUtil.checkFocus
                    // handles the collect toggle on the icon.
                    sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
                    if (sessionId.equals("")) {
                        InspectionUtil.authLogin(this);
                    } else {
                        InspectionUtil.checkFocus(context, iv_cars_collect, seriesId, "series");
                    }
                    break;
                case R.id.tv_peer_car:
                case R.id.tv_peer_car1:
                    // The peer screen gets the first model reached through
                    // productList[0].list[0].data[0]; with no products a toast says there are no
                    // peer cars.
                    if (productList.size() > 0) {
                        selectedModelId = productList.get(0).getList().get(0).getData().get(0).getId();
                        intent = new Intent(context, CarsPeerActivity.class);
                        intent.putExtra("id", seriesId);
                        intent.putExtra("modelId", "" + selectedModelId);
                        intent.putExtra("auto_type", seriesInfo.getAuto_type());
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else {
                        MyToast.showShortToast(context, "对不起，该车系暂无同级车");
                    }
                    break;
                case R.id.iv_cars_share:

                    // Uses the share picture, URL and name stored by loadSpecifics.
                    shareUtil.share(SHARE_MEDIA.MORE, sharePic, shareUrl, seriesName, ShareUtil.BSERIES_TYPE);
                    break;
                case R.id.tv_top_news:
                    // Opens the first headline, passing its first picture as the image.
                    openNewsDetail(topNews.get(0).getUrl(), topNews.get(0).getId() + "", topNews.get(0).getPiclist().get(0), topNews.get(0).getSharetitle(), topNews.get(0).getQueryUrl());
                    break;
                case R.id.tv_hint:
                    // Toggles the promotion detail list and swaps the hint text between the
                    // collapse and expand labels.
                    if (lv_promotion.getVisibility() == View.GONE) {
                        tv_hint.setText("收起");
                        lv_promotion.setVisibility(View.VISIBLE);
                    } else {
                        tv_hint.setText("展开");
                        lv_promotion.setVisibility(View.GONE);
                    }
                    break;
                case R.id.ll_ail_query:
                    // The stored query value is opened as a URI through ACTION_VIEW, but only when
                    // AppInfoUtil reports the target app installed; otherwise a toast says it is
                    // not installed.
                    if (AppInfoUtil.isAlipayInstalled(getApplicationContext())) {
                        Uri uri = Uri.parse(seriesInfo.getAilpay_query());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } else {
                        MyToast.showShortToast(context, "您未安装支付宝");
                    }
                    break;
                case R.id.tv_video:
                    intent = new Intent(this, CarSpecificsVideoListActivity.class);
                    intent.putExtra("id", seriesId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.tv_add_shopping:
                    // The add path needs a session, and without one the login flow starts. Any
                    // other label text opens the cart screen.
                    if (tv_add_shopping.getText().equals("加入购物车")) {
                        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
                        if (sessionId.equals("")) {
                            InspectionUtil.authLogin(this);
                        } else {
                            addToCart();
                        }
                    } else {
                        intent = new Intent(context, ShoppingCartActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }

                    break;
                case R.id.rl_pk:
                    if (productList.size() > 0) {
                        // Only the first model of the first product takes part in the comparison
                        // toggle.
                        NewCarSpecifics.DataBeanX.ProductListBean.ListBean.DataBean bean = productList.get(0).getList().get(0).getData().get(0);
                        for (PK.DataBean dataBean : pkList) {
                            if (dataBean.getId() == bean.getId()) {
                                // Tapping when that model is already in the list removes it, saves
                                // the list and returns at once. Returning right after the remove keeps the
                                // for-each loop from continuing over a modified list, and it also
                                // means the PK screen is not opened on removal.
                                pkList.remove(dataBean);
                                ListDataSave.saveList("ModelList", pkList);
                                updateBadge(pkList.size());
                                return;
                            }
                        }
                        // A new entry is titled with the series name, two spaces and the model
                        // title, goes to the front of the list and is saved before the comparison
                        // screen opens.
                        PK.DataBean item = new PK.DataBean();
                        item.setTitle(seriesName + "  " + bean.getTitle());
                        item.setId(bean.getId());
                        item.setMsrp(bean.getMsrp());

                        pkList.add(0, item);
                        ListDataSave.saveList("ModelList", pkList);
                    }

                    // Also reached when there are no products, so the comparison screen opens even
                    // without adding anything.
                    intent = new Intent(this, PKActivity.class);
                    startActivityForResult(intent, 335);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes setup from initViews: the share SDK is released and this activity is unregistered
        // from EventBus so it stops receiving PKEvents.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        // InspectionUtil keeps a context and a dialog in static fields, and clearing them stops
        // those statics from pointing at this activity after it is destroyed.
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog = null;
        }
        // Cancels by the ids given at request time: 156 for the main data, 160 for the collect
        // check and 292 for the top ad.
        HttpLoader.cancelRequest(156);
        HttpLoader.cancelRequest(160);
        HttpLoader.cancelRequest(292);
        if (shareUtil != null) {
            shareUtil.cancelDrawing();
        }
        timer.stop();
    }


    /**
     * The greenrobot EventBus naming convention delivers this method on the main thread. The list
     * is re-read from storage because the sender stores it. An event id of 0 only refreshes the
     * badge; any other id also starts the "+1" flight from the event view and records a "pk"
     * collect action.
     */
    public void onEventMainThread(PKEvent event) {
        View pkView;
        int location[] = new int[2];
        pkView = event.getView();
        pkList = ListDataSave.getList("ModelList", PK.DataBean.class);
        if (!(event.getId() == 0)) {
            // The start position is taken in window coordinates to match the decor-view overlay
            // that flyToPkBar draws in.
            pkView.getLocationInWindow(location);
            flyLocationArray = location;
            plusOneView = new TextView(context);
            plusOneView.setText("+1");
            plusOneView.setTextColor(getResources().getColor(R.color.color_f2382e));
            plusOneView.setTextSize(12);
            // The worker thread only posts message 0, so the flight begins on the main thread once
            // the current event handling has returned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //告诉主线程 开始做动画
                    flyHandler.sendEmptyMessage(0);
                }
            }).start();
            CollectionActionUtils.collectAction(context, "pk", event.getId() + "");
        }
        updateBadge(pkList.size());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_recommend_car:

                // Opens a new instance of this activity for the recommended series, passing its id
                // as a string under "id", the extra that initViews reads.
                NewCarSpecifics.DataBeanX.RecommendBean bean = carSpecifics.getData().getRecommend().get(position);
                intent = new Intent(this, CarSpecificsActivity.class);
                intent.putExtra("name", bean.getName());
                intent.putExtra("id", bean.getId() + "");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.lv_about_information:
                NewCarSpecifics.DataBeanX.RelatenewsBean relatenewsBean = carSpecifics.getData().getRelatenews().get(position);
                String share_pic = relatenewsBean.getSharePic();
                // An empty share picture falls back to the first entry of the news item's picture
                // list.
                String title_pic = share_pic.equals("") ? relatenewsBean.getPiclist().get(0) : share_pic;
                openNewsDetail(relatenewsBean.getUrl(), relatenewsBean.getId() + "", title_pic, relatenewsBean.getSharetitle(), relatenewsBean.getQueryUrl());
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListeners() {
        // Refreshes the session so the cart check below only runs for a logged-in user.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        // The adapter exists only after the tabs were built, so the comparison list is re-read and
        // the model list and badge refreshed only once the main data has loaded.
        if (modelListAdapter != null) {
            pkList = ListDataSave.getList("ModelList", PK.DataBean.class);
            modelListAdapter.notifyDataSetChanged();
            updateBadge(pkList.size());
        }
        loadSeriesAds();
        loadTopAd();
        loadOneselfAd();
        if (!sessionId.equals("")) {
            checkInCart();
        }

        scrollThreshold = (int) getResources().getDimension(R.dimen.base172dp);
        sl.setScrollViewListener(new RecViewScrollview.ScrollViewListener() {
            @Override
            public void onScrollChanged(RecViewScrollview scrollView,
                          int x, int y, int oldx, int oldy) {
                // Within the threshold the header alpha is y over the threshold times 255. With a
                // threshold of 516 px and y 258, f is 0.5 and the alpha 127. Below a third of the
                // way short of it (threshold / 1.5, here 344) the light icons and light status bar
                // show, and beyond it the dark icons and the title.
                if (y <= scrollThreshold) {
                    float f = (float) y / ((float) scrollThreshold * 1.0f);
                    if (f > 1) f = 1;
                    float scale = 255 * f;
                    String text = "alpha=" + scale;
                    ll.setBackgroundColor(Color.argb((int) scale, 255, 255, 255));
                    if (y < scrollThreshold / 1.5) {
                        ib_back.setImageDrawable(getResources().getDrawable(R.drawable.white_return));
                        iv_cars_share.setImageDrawable(getResources().getDrawable(R.drawable.share_white));
                        tv_title.setVisibility(View.GONE);
                        Utils.setStatusBarDarkMode(false, CarSpecificsActivity.this);
                    } else {
                        ib_back.setImageDrawable(getResources().getDrawable(R.drawable.renturn));
                        iv_cars_share.setImageDrawable(getResources().getDrawable(R.drawable.new_share));
                        tv_title.setVisibility(View.VISIBLE);
                        Utils.setStatusBarDarkMode(true, CarSpecificsActivity.this);
                    }
                } else {
                    // Past the threshold the header stays fully opaque white; the icons keep their
                    // last state until the tab check below sets them.
                    ll.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
                // Once the scroll passes the top of the in-page tab container minus the tab row's
                // height, the pinned copy ll_type is shown along with the title and dark icons;
                // above that it is hidden.
                if (y >= (ll_type1.getTop() - tabs_year.getHeight())) {
                    ll_type.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    ib_back.setImageDrawable(getResources().getDrawable(R.drawable.renturn));
                    iv_cars_share.setImageDrawable(getResources().getDrawable(R.drawable.new_share));
                } else {
                    ll_type.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initViews() {
        // setContentView must come before ButterKnife.bind, which looks the views up in this
        // layout.
        setContentView(R.layout.seriesinfo_layout1);
        Utils.setTranslucentStatusBar(this, false, true);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy; PKEvents are only received between the
        // two.
        EventBus.getDefault().register(this);
        seriesId = getIntent().getStringExtra("id");
        offer = getIntent().getStringExtra("offer");
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        // Province and city default to "0" when nothing is stored; both go to loadSpecifics.
        provinceId = SharedPreferencesUitl.getString(context, "province", "0");
        cityId = SharedPreferencesUitl.getString(context, "city", "0");
        tv_tag_title.setText(getResources().getString(R.string.recommend_car));

        shareUtil = new ShareUtil(this);

        // Both dimensions are converted to pixels once here for the flight animation and the offer
        // scroll.
        flyXOffset = (int) getResources().getDimension(R.dimen.base45dp);
        scrollOffsetTop = (int) getResources().getDimension(R.dimen.base104dp);
        bindClickListeners();
        // Both stored lists are loaded before loadSpecifics starts, since its success path calls
        // updateBadge(pkList.size()) and saveSeriesHistory on conditionList.
        pkList = ListDataSave.getList("ModelList", PK.DataBean.class);
        ll_type.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);


        conditionList = ListDataSave.getList("SeriesList", Condition.class);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_coupon.setLayoutManager(layoutManager);

        fromSource = AppInfoUtil.getChannel(context);


        // The cart button starts hidden; checkInCart and addToCart only change its label.
        tv_add_shopping.setVisibility(View.GONE);
        // Started last, after the stored state, channel and listeners are ready, because its
        // callback reads all of them.
        loadSpecifics();
        CollectionActionUtils.collectAction(this, "series_load", seriesId);
    }


    /**
     * 车系收藏
     */
    public void checkFocusStatus(final String type) {
        // Returns early when there is no session. A reply code of 202 starts a relogin and then
        // retries with type "series"; any other code sets the collect icon from the returned
        // status.
        params.clear();
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        if (sessionId.equals("")) {
            return;
        }
        params.put("act", "checkfocus");
        params.put("session_id", sessionId);
        params.put("id", seriesId);
        params.put("type", type);
        HttpLoader.get("https://backend.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params,
                Status.class,
                160,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int id, RBResponse response) {
                        Status status = (Status) response;
                        if (status.getCode() == 202) {
                            new ReLogin().relogin(context, new Runnable() {
                                @Override
                                public void run() {
                                    checkFocusStatus("series");
                                }
                            });
                        } else {
                            if (status.getData().getStatus()) {
                                iv_cars_collect.setImageDrawable(getResources().getDrawable(R.drawable.collect11));
                            } else {
                                iv_cars_collect.setImageDrawable(getResources().getDrawable(R.drawable.collect1));
                            }
                        }
                    }

                    @Override
                    public void onGetResponseError(int id, VolleyError error) {

                    }
                }, false
        );
    }

    /**
     * 检查购物车
     */
    private void checkInCart() {
        // Shares request id 384 with addToCart. A true status sets the view-cart label and a false
        // one the add-to-cart label, which decides the onClick branch for the cart button.
        params.clear();
        params.put("id", seriesId);
        HttpLoader.post(checkCartUrl, params, AddShoppingBean.class, 384, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                AddShoppingBean shoppingBean = (AddShoppingBean) response;
                if (shoppingBean.isStatus()) {
                    tv_add_shopping.setText("查看购物车");
                } else {
                    tv_add_shopping.setText("加入购物车");
                }
            }

            @Override
            public void onGetResponseError(int id, VolleyError error) {

            }
        }, false);
    }

    /**
     * Requires seriesInfo, so it is only reached through onClick after the main data has loaded.
     * The parameter URL and its description URL are passed under separate extras.
     */
    public void openParameters() {
        intent = new Intent(context, ParametersActivity.class);
        intent.putExtra("param_url", seriesInfo.getParam());
        intent.putExtra("param_desp_url", seriesInfo.getParam_desp_url());
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);

    }
}
