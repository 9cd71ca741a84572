/*
 * Shows one car model's details and the dealers that sell it. The model id comes from the
 * launching Intent. On every resume, loadModelInfo posts that id and the stored session id to the
 * server, and bindModelDetails then fills in prices, three parameter pairs, loan figures, the
 * follow icon and the compare button from the reply. A two-tab ViewPager of dealers is built by
 * setupDealerTabs from the current province and city, and is rebuilt when a region comes back from
 * AddressActivity. The compare list is kept through ListDataSave under "ModelList"; adding to it
 * plays a "+1" animation on a window overlay before the badge updates.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.DealerList;
import com.meldebex.pike.bean.NewCarModelSpecifis;
import com.meldebex.pike.bean.NewDealerList;
import com.meldebex.pike.bean.PK;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CMDealerListAdapter;
import com.meldebex.pike.ui.adapter.CarDealersAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.WrapPagerIndicator;
import com.meldebex.pike.ui.view.stickyscrollview.StickyScrollViewCallbacks;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CarModelSpecifisActivity1 extends BaseActivity implements View.OnClickListener{
    /**
     * The navigator reports the length of this array as its tab count, and each tab index selects
     * its title from it.
     */
    String[]  tabTitles= {"推荐", "距离最近"};
    private HashMap<String, String> params = new HashMap<>();
    private String searchKey = "";
    private String provinceId = "";
    private String cityId = "";
    private String minPrice;
    private String sessionId;
    private String modelId;
    private String dealerType = "4s";
    private int pageIndex = 1;
    /**
     * Pixel value of the base45dp dimension, set in initView. It is added to the horizontal travel
     * of the "+1" animation, so the label ends that far from the window's left edge rather than at
     * zero.
     */
    private int pkOffset;
    /**
     * Window coordinates of the compare button at the moment of the last add. The compare click
     * writes them just before it sends the handler message that reads them.
     */
    private int[] pkLocation;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.car_badge)
    TextView car_badge;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.iv_map)
    ImageView iv_map;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.tv_type11)
    TextView tv_type11;
    @BindView(R.id.tv_type22)
    TextView tv_type22;
    @BindView(R.id.tv_type33)
    TextView tv_type33;
    @BindView(R.id.tv_full_payment)
    TextView tv_full_payment;
    @BindView(R.id.tv_down_payment)
    TextView tv_down_payment;
    @BindView(R.id.tv_yuegong)
    TextView tv_yuegong;
    @BindView(R.id.ll_loans)
    LinearLayout ll_loans;
    @BindView(R.id.ll_full_payment)
    LinearLayout ll_full_payment;
    @BindView(R.id.rl_pk)
    RelativeLayout rl_pk;
    @BindView(R.id.tv_pk)
    TextView tv_pk;
    @BindView(R.id.tv_bottom_pk)
    TextView tv_bottom_pk;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;
    @BindView(R.id.tv_min_price)
    TextView tv_min_price;
    @BindView(R.id.tv_wan)
    TextView tv_wan;
    @BindView(R.id.tv_parameter)
    TextView tv_parameter;
    @BindView(R.id.loading)
    View loading;

    private CarDealersAdapter dealersAdapter;
    public static final int REQUEST_CODE = 101;
    private ArrayList<NewDealerList.DataBean> dealers;
    private StickyScrollViewCallbacks scrollCallbacks;
    private StickyScrollViewCallbacks headerCallbacks;
    private NewCarModelSpecifis.DataBean.PrdinfoBean prdInfo;
    private NewCarModelSpecifis.DataBean.LoanPriceBean loanPrice;
    /**
     * Copied from prdInfo's is_focus field. A value of 0 shows collect1, and any other value shows
     * collect11.
     */
    private int focusState;
    /**
     * Read from the "clickable" extra in initView, defaulting to true. initListeners uses it to
     * disable the enquiry button, so it only takes effect if initView has run first.
     */
    private boolean clickable;
    private NewCarModelSpecifis modelData;
    private CMDealerListAdapter dealerListAdapter;
    private Intent intent;

    private DealerList dealerList;
    private ArrayList<DealerList.DataEntity> dealerEntities = new ArrayList<>();
    private ShareUtil shareUtil;
    /**
     * Reloaded from storage on every bindModelDetails. The compare clicks change it in place and
     * write it back under the same key.
     */
    private List<PK.DataBean> compareList;
    private Drawable comparisonIcon;
    /**
     * Message 0 starts the "+1" animation on this handler's thread. It uses whatever plusOneView
     * and pkLocation hold when the message is handled.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                animateToCompareBadge(plusOneView, pkLocation);
            }
        }
    };
    /**
     * A fresh TextView is created on each add-to-compare click and becomes the only child of the
     * overlay created for that animation.
     */
    private TextView plusOneView;
    /**
     * A full-window layer added to the decor view. At most one is kept, because the previous one
     * is removed before a new one is created.
     */
    private ViewGroup overlayContainer;
    private List<NewCarModelSpecifis.DataBean.ParamInfoBean> paramInfos;

    /**
     * Places the view by turning window coordinates into LinearLayout margins. For example,
     * location {300, 1200} gives leftMargin 300 and topMargin 1200, which puts it at the button's
     * spot inside the full-window overlay.
     */
    private View attachToContainer(ViewGroup parent, View view, int[] location) {
        int left = location[0];
        int top = location[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Builds a transparent LinearLayout that matches its parent's size and adds it to the window's
     * decor view. Views placed in it draw above the activity content, so the "+1" can travel
     * across the whole screen.
     */
    private ViewGroup createOverlayContainer() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        LinearLayout view = new LinearLayout(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.setId(Integer.MAX_VALUE);
        view.setBackgroundResource(android.R.color.transparent);
        decorView.addView(view);
        return view;
    }


    /**
     * Needs modelData and prdInfo set; loadModelInfo calls it only when the reply's data is
     * non-null. param_info is read at indexes 0 to 2, so the server must send at least three
     * entries.
     */
    private void bindModelDetails() {
        compareList = ListDataSave.getList("ModelList", PK.DataBean.class);
        HttpLoader.getImageLoader().get(prdInfo.getTitleimg(), ImageLoader.getImageListener(iv_title, R.drawable.banner2x, R.drawable.banner2x));

        tv_min_price.setText(prdInfo.getMsrp());
        // setFlags replaces every paint flag, so anti-aliasing is named again next to
        // strike-through to keep the struck MSRP text smooth.
        tv_min_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        minPrice = prdInfo.getMinprice();
        // The "万起" test must come before the "万" test, because every "万起" string also contains
        // "万". For example, "12.5万起" gives number "12.5" and unit "万起", and "12.5万" gives "12.5"
        // and "万". Any other string is shown whole, and the unit view is hidden.
        if (minPrice.contains("万起")) {
            tv_wan.setText("万起");
            tv_msrp.setText(minPrice.substring(0, minPrice.indexOf("万")));
        } else if (minPrice.contains("万")) {
            tv_wan.setText("万");
            tv_msrp.setText(minPrice.substring(0, minPrice.indexOf("万")));
        } else {
            tv_wan.setVisibility(View.GONE);
            tv_msrp.setText(minPrice);
        }
        tv_title.setText(prdInfo.getCatesubclass_name());
        tv_name.setText(prdInfo.getTitle());


        paramInfos = modelData.getData().getParam_info();
        loanPrice = modelData.getData().getLoan_price();
        tv_type1.setText(paramInfos.get(0).getValue());
        tv_type11.setText(paramInfos.get(0).getKey());
        tv_type2.setText(paramInfos.get(1).getValue());
        tv_type22.setText(paramInfos.get(1).getKey());
        tv_type3.setText(paramInfos.get(2).getValue());
        tv_type33.setText(paramInfos.get(2).getKey());
        // The badge shows how many models are in the stored compare list.
        updateCompareBadge(compareList.size());
        // Entries with another id set the "add" state. The first entry with this model's id sets
        // the "cancel" state and stops the loop, so the final state is "cancel" only when a match
        // exists. An empty list never enters the loop, which is why the block below sets "add" on
        // its own.
        for (PK.DataBean pk : compareList) {
            if (pk.getId() == prdInfo.getId()) {
                prdInfo.setSelect(true);
                tv_pk.setText("取消对比");
                tv_pk.setTextColor(getResources().getColor(R.color.color_8E8E93));
                comparisonIcon = getResources().getDrawable(R.drawable.cancel_comparison);
                tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, comparisonIcon, null, null);
                break;
            } else {
                prdInfo.setSelect(false);
                tv_pk.setText("加对比");
                tv_pk.setTextColor(getResources().getColor(R.color.color_0075f2));
                comparisonIcon = getResources().getDrawable(R.drawable.add_comparison);
                tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, comparisonIcon, null, null);
            }
        }
        if (compareList.size() == 0) {
            prdInfo.setSelect(false);
            tv_pk.setText("加对比");
            tv_pk.setTextColor(getResources().getColor(R.color.color_0075f2));
            comparisonIcon = getResources().getDrawable(R.drawable.add_comparison);
            tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, comparisonIcon, null, null);
        }
        // A monthly payment of "0" means there is no loan data. All three figures show "暂无", and
        // both calculator rows stop taking clicks.
        if (loanPrice.getYuegong().equals("0")) {
            tv_full_payment.setText("暂无");
            tv_down_payment.setText("暂无");
            tv_yuegong.setText("暂无");
            ll_full_payment.setClickable(false);
            ll_loans.setClickable(false);
        } else {
            tv_full_payment.setText(loanPrice.getQuankuan());
            tv_down_payment.setText(loanPrice.getShoufu());
            tv_yuegong.setText(loanPrice.getYuegong());
        }

        //关注或者取消关注
        focusState = prdInfo.getIs_focus();
        // Any nonzero focus value counts as followed.
        if (focusState == 0) {
            iv_follow.setImageResource(R.drawable.collect1);
        } else {
            iv_follow.setImageResource(R.drawable.collect11);
        }
    }

    /**
     * A new adapter is created on every call, so a region change replaces the dealer pages with
     * ones built for the new province and city. The navigator adapter below builds one indicator
     * and one title view per entry in tabTitles.
     */
    private void setupDealerTabs(String provinceId, String cityId) {
        dealersAdapter = new CarDealersAdapter(getSupportFragmentManager(), modelId, provinceId, cityId, true);
        pager.setAdapter(dealersAdapter);
        tabs.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // The indicator is filled with a light background colour behind the selected
                // title, not drawn as an underline.
                indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView commonTitleView = new SimplePagerTitleView(context);
                commonTitleView.setText(tabTitles[index]);
                commonTitleView.setTextSize(14);
                commonTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                commonTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                commonTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title moves the pager. ViewPagerHelper.bind below keeps the
                        // indicator in step when the user swipes.
                        pager.setCurrentItem(index);
                    }
                });
                return commonTitleView;
            }
        });
        tabs.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive, so switching between the
        // two tabs does not rebuild them.
        pager.setOffscreenPageLimit(2);
    }

    private void loadModelInfo() {
        // Rebuilds the shared requestParams map from scratch so keys from earlier requests do not
        // leak into this one. The session id is read again, because a relogin may have changed it.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        requestParams.clear();
        requestParams.put("act", "getmodelinfo");
        requestParams.put("id", modelId);
        requestParams.put("session_id", sessionId);
        HttpLoader.request("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v5.data", requestParams,
                NewCarModelSpecifis.class, 266, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The listener returns the parsed reply as RBResponse, and here it is cast to the
                // class that was requested.
                modelData = (NewCarModelSpecifis) response;

                // Code 202 triggers a relogin and, once it answers, the same request again. The loading view stays
                // visible until a response with another code arrives.
                if (modelData.getCode() == 202) {
                    new ReLogin().relogin(context, new Runnable() {
                        @Override
                        public void run() {
                            loadModelInfo();
                        }
                    });
                } else {
                    // When the reply has no data, the screen keeps what it showed before and only
                    // the loading view is hidden.
                    if (modelData.getData() != null) {
                        prdInfo = modelData.getData().getPrdinfo();
                        bindModelDetails();
                    }
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError volleyError) {
                // A network error only hides the loading view. On the first load prdInfo stays
                // null, so every click except back keeps being ignored.
                loading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Runs the horizontal and vertical moves together in one set. They do not share an
     * interpolator: horizontal is linear and vertical accelerates, so the label curves downward.
     * For example, button at (600, 900), pkOffset 135 and label top 1800 give tw = -600 + 135 =
     * -465 and th = 1800 - 900 = 900.
     */
    private void animateToCompareBadge(View plusOneView, int[] pkLocation) {
        // Removing the old overlay first stops repeated adds from stacking layers on the decor
        // view.
        if (overlayContainer != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayContainer);
        }
        overlayContainer = createOverlayContainer();
        overlayContainer.addView(plusOneView);
        View animatorView = attachToContainer(overlayContainer, plusOneView, pkLocation);
        int[] pkLabelLocation = new int[2];
        tv_bottom_pk.getLocationInWindow(pkLabelLocation);
        int p = -pkLocation[0];
        int tw = p + pkOffset;      //横向
        int th = pkLabelLocation[1] - pkLocation[1];
        TranslateAnimation anim = new TranslateAnimation(0, tw, 0, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(0);
        anim.setFillAfter(true);

        TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, th);
        anim2.setInterpolator(new AccelerateInterpolator());
        anim2.setRepeatCount(0);

        anim.setFillAfter(true);

        final AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(anim2);
        set.addAnimation(anim);
        // Setting the duration on the set applies 800 ms to both child moves, so they start and
        // finish together.
        set.setDuration(800);

        animatorView.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                plusOneView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // The badge is refreshed only when the "+1" lands. The list already holds the new
            // entry by then.
            @Override
            public void onAnimationEnd(Animation animation) {
                plusOneView.setVisibility(View.GONE);
                updateCompareBadge(compareList.size());
            }
        });
    }

    /**
     * Stores the dealer list for the map button. An empty list hides the map icon, because there
     * would be nothing to plot.
     */
    public void setDealers(ArrayList<NewDealerList.DataBean> dealers) {
        this.dealers = dealers;
        if (dealers.size() == 0) {
            iv_map.setVisibility(View.GONE);
        } else {
            iv_map.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout, so the views around it do
     * not shift when the count reaches zero.
     */
    public void updateCompareBadge(int size) {
        if (size > 0) {
            car_badge.setVisibility(View.VISIBLE);
            car_badge.setText(size + "");
        } else {
            car_badge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 266 is the code that the address click uses for AddressActivity. A cancelled pick
        // returns null data and leaves the region unchanged.
        if (requestCode == 266) {
            if (data != null) {
                provinceId = data.getStringExtra("provid");
                String provinceName = data.getStringExtra("provincename");
                cityId = data.getStringExtra("cityid");
                String cityName = data.getStringExtra("cityname");
                String name = "";
                if (Integer.parseInt(provinceId) <= 4) {  //如果是直辖市的话，地址显示为直辖市，否则显示为市
                    name = provinceName;
                } else {
                    name = cityName;
                }
                tv_address.setText(name);
                // Rebuilds the dealer tabs so both pages reload for the newly chosen region.
                setupDealerTabs(provinceId, cityId);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The rapid-click check comes before everything else, so even a quick second back tap is
        // dropped.
        if(ButtonUtil.isFastClick()){
            return;
        }
        // Every click except back is ignored until the model info has loaded and prdInfo is
        // set.
        if (prdInfo != null || v.getId() == R.id.imgbtn_left) {
            switch (v.getId()) {
                case R.id.imgbtn_left:
                    finish();
                    this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    break;
                case R.id.iv_share:
                    shareUtil.share(SHARE_MEDIA.MORE, prdInfo.getSharePic(), prdInfo.getShareUrl(), prdInfo.getTitle(), ShareUtil.MODEL_TYPE);
                    break;
                case R.id.ll_collect:
                    // The session id is read fresh. An empty one sends the user to log in;
                    // otherwise the follow state is toggled through InspectionUtil with the follow
                    // icon.
                    sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
                    if (sessionId.equals(""))
                        InspectionUtil.authLogin(this);
                    else
                        InspectionUtil.checkFocus(context, iv_follow, modelId, "model");
                    break;
                case R.id.tv_query:
                    intent = new Intent(this, EnquiryActivity.class);
                    // modelId must be a numeric string, because it is converted to Integer for the
                    // enquiry screen.
                    intent.putExtra("product_id", Integer.valueOf(modelId));
                    startActivity(intent);
                    this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.iv_title:
                case R.id.tv_name:
                    // Both the banner image and the model name open the image gallery with the
                    // same extras.
                    intent = new Intent(context, ImageTypesActivity.class);
                    intent.putExtra("id", prdInfo.getCatesubclass() + "");
                    intent.putExtra("prdid", prdInfo.getId() + "");
                    intent.putExtra("name", prdInfo.getTitle());
                    intent.putExtra("price", prdInfo.getMsrp());
                    intent.putExtra("queryUrl", prdInfo.getQueryurl());
                    startActivity(intent);
                    this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.tv_address:        //选择地区
                    //跳转至选择地区页
                    intent = new Intent(context, AddressActivity.class);
                    // The result comes back to onActivityResult under the same code, 266.
                    startActivityForResult(intent, 266);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.ll_full_payment:
                    openWebPage(loanPrice.getQ_url(), getString(R.string.calculator));
                    break;
                case R.id.ll_loans:
                    openWebPage(loanPrice.getD_url(), getString(R.string.calculator));
                    break;
                // Removing a model takes out the first entry with a matching id, updates the
                // badge, saves the list and returns from onClick at once. Adding a model inserts
                // the new entry at index 0, records where the button sits, builds the "+1" label,
                // saves the list and logs a "pk" action.
                case R.id.tv_pk:
                    //取消对比
                    if (prdInfo.isSelect()) {
                        prdInfo.setSelect(false);
                        tv_pk.setText("加对比");
                        tv_pk.setTextColor(getResources().getColor(R.color.color_0075f2));
                        comparisonIcon = getResources().getDrawable(R.drawable.add_comparison);
                        tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, comparisonIcon, null, null);
                        for (PK.DataBean pk : compareList) {
                            if (pk.getId() == prdInfo.getId()) {
                                compareList.remove(pk);
                                updateCompareBadge(compareList.size());
                                ListDataSave.saveList("ModelList", compareList);
                                return;
                            }
                        }
                    } else {   //加对比
                        PK.DataBean dataBean = new PK.DataBean();
                        dataBean.setTitle(prdInfo.getCatesubclass_name() + " " + prdInfo.getTitle());
                        dataBean.setId(prdInfo.getId());
                        dataBean.setMsrp(prdInfo.getMsrp());
                        // Index 0 puts the newest model at the front of the compare list.
                        compareList.add(0, dataBean);
                        prdInfo.setSelect(true);
                        tv_pk.setText("取消对比");
                        tv_pk.setTextColor(getResources().getColor(R.color.color_8E8E93));
                        comparisonIcon = getResources().getDrawable(R.drawable.cancel_comparison);
                        tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, comparisonIcon, null, null);
                        int[] pkLocation1 = new int[2];
                        v.getLocationInWindow(pkLocation1);
                        pkLocation = pkLocation1;

                        plusOneView = new TextView(context);
                        plusOneView.setText("+1");
                        plusOneView.setTextColor(getResources().getColor(R.color.color_f2382e));
                        plusOneView.setTextSize(12);

                        //启动动画
                        final Thread pkThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uiHandler.sendEmptyMessage(0);
                            }
                        });
                        pkThread.start();
                        ListDataSave.saveList("ModelList", compareList);

                        //添加车型对比
                        CollectionActionUtils.collectAction(context, "pk", prdInfo.getId() + "");
                    }
                    break;
                case R.id.tv_parameter:
                    openWebPage(prdInfo.getParamurl(), "参数");
                    break;
                case R.id.rl_pk:
                    // Saving first makes the stored list match the in-memory one when the compare
                    // screen opens.
                    ListDataSave.saveList("ModelList", compareList);
                    intent = new Intent(this, PKActivity.class);
                    intent.putExtra("product_id", Integer.valueOf(modelId));
                    startActivityForResult(intent, 335);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.iv_map:
                    // The map opens only once setDealers has supplied a list.
                    if (null != dealers) {
                        intent = new Intent(context, DealersMapActivity.class);
                        intent.putParcelableArrayListExtra("list", dealers);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share API for this activity and clears InspectionUtil's static context and
        // dialog, so those fields no longer point at this screen after it is destroyed. Any
        // drawing work still pending in the share helper is cancelled.
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (null != InspectionUtil.context) {
            InspectionUtil.context = null;
        }
        if (null != InspectionUtil.dialog) {
            InspectionUtil.dialog = null;
        }
        if (null != shareUtil) {
            shareUtil.cancelDrawing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        loadModelInfo();
    }

    @Override
    public void initListeners() {
        imgbtn_left.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        iv_title.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        ll_full_payment.setOnClickListener(this);
        ll_loans.setOnClickListener(this);
        tv_pk.setOnClickListener(this);
        tv_parameter.setOnClickListener(this);
        rl_pk.setOnClickListener(this);
        iv_map.setOnClickListener(this);

        pageIndex = 1;
        // When the launching Intent passed clickable=false, the enquiry button is disabled and
        // styled grey.
        if(!clickable) {
            tv_query.setClickable(false);
            tv_query.setEnabled(false);
            tv_query.setTextColor(context.getResources().getColor(R.color.color_8E8E93));
            tv_query.setBackground(context.getResources().getDrawable(R.drawable.bottom_background_efeff4));
        }else{
            tv_query.setClickable(true);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.carmodel_specifis_activity);
        ButterKnife.bind(this);
        Drawable drawable = getResources().getDrawable(R.drawable.new_location);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_address.setText(SharedPreferencesUitl.getString(context, "provincename", "不限"));
        provinceId = SharedPreferencesUitl.getString(context, "province", "0");

        modelId = getIntent().getStringExtra("id");
        clickable = getIntent().getBooleanExtra("clickable",true);
        shareUtil = new ShareUtil(this);

        // getDimension returns pixels, which are truncated to int for the animation arithmetic.
        pkOffset = (int) getResources().getDimension(R.dimen.base45dp);

        CollectionActionUtils.collectAction(this, "model_load", modelId);
        // The dealer tabs are built right away from the stored region and do not wait for the
        // model details request.
        setupDealerTabs(provinceId, cityId);
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
