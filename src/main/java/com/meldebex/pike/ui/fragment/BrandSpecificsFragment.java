/*
 * Shows one brand tab: a brand header, an optional embedded ad page, and a swipeable pager of
 * model lists with a tab strip above it. createView reads the brand record and loading view from
 * the hosting BrandSpecificsActivity, and the tab's list and index from the fragment arguments, so
 * it needs both in place. The ad WebView loads only on the first tab. syncCookies runs before each
 * load so the requests carry the login cookies. shouldOverrideUrlLoading intercepts every
 * navigation and sends phone and web links to other screens, and page scripts reach the app
 * through JavascriptInterfaces. onDestroy tears the WebView down through destroyWebView.
 */
package com.meldebex.pike.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.BrandSpecifics1;
import com.meldebex.pike.bean.LocationInfo;
import com.meldebex.pike.bean.RankInfoBean;
import com.meldebex.pike.bean.UserInfo;
import com.meldebex.pike.bean.VRInfo;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.activity.BrandPresentationActivity;
import com.meldebex.pike.ui.activity.BrandSpecificsActivity;
import com.meldebex.pike.ui.activity.CarMarkPersonalCenterActivity;
import com.meldebex.pike.ui.activity.CarModelSpecifisActivity1;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.EnquiryActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.activity.ParametersActivity;
import com.meldebex.pike.ui.activity.RankInfoActivity;
import com.meldebex.pike.ui.activity.RankingPageActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.activity.VRPageActivity;
import com.meldebex.pike.ui.activity.WebVideoPlayActivity;
import com.meldebex.pike.ui.adapter.BrandSpecificsPageAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.NestedScrollWebView;
import com.meldebex.pike.ui.view.WrapPagerIndicator;
import com.meldebex.pike.utils.ADExposureUrlUtils;
import com.meldebex.pike.utils.GlideRoundTransUtils;
import com.meldebex.pike.utils.GsonUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MapUtil;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StringUtils;
import com.meldebex.pike.utils.framework.Base64Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Relies on the inherited context field. The views bound below exist only after ButterKnife.bind
 * runs in createView.
 */
public class BrandSpecificsFragment extends BaseFragment {
    @BindView(R.id.iv_brand_icon)
    ImageView iv_brand_icon;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_brand)
    View ll_brand;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.ll_ad)
    View ll_ad;
    @BindView(R.id.wv_ad)
    NestedScrollWebView wv_ad;
    /**
     * Tab data from the arguments; its list feeds both the pager adapter and the tab strip.
     */
    private BrandSpecifics1.DataBean.ListsBean listBean;
    private BrandSpecificsPageAdapter pageAdapter;
    private List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX> modelList;
    /**
     * Cookie values, rebuilt from shared preferences on each syncCookies call.
     */
    private String meldebexToken;
    private String userToken;
    /**
     * Tab index; only index 0 shows the ad page.
     */
    private int position;
    /**
     * currentUrl starts equal to adUrl. It is the page the WebView reloads after it hands a
     * payment link to an outside app.
     */
    private String adUrl;
    /**
     * Shared by the click handlers and the script callbacks; each use assigns it before starting
     * an activity.
     */
    private Intent intent;
    private ShareUtil shareUtil;
    private MapUtil mapUtil;
    private String title;
    private BrandSpecifics1.DataBean brandData;
    private String currentUrl;
    /**
     * Loading overlay owned by the activity. It is hidden once the ad page reaches 80% progress,
     * or right away when no ad is shown.
     */
    private View loadingView;
    /**
     * Read once in createView and handed back to page scripts by addUserInfo.
     */
    private String userMobile;
    private String userRealName;


    /**
     * Callers must put a Parcelable under "listBeans" and may put an int "position", which
     * defaults to 0; createView reads both.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new BrandSpecificsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes two cookies for url into the shared CookieManager: meldebex_token as stored, and
     * meldebex_uid as the Base64 of the trimmed user token. Callers run it before loadUrl so the
     * request already carries them.
     */
    private void syncCookies(String url) {
        userToken = SharedPreferencesUitl.getString(AutomakerApplication
                .getAppContext(), "token", "");
        // A non-empty stored token must be at least 64 characters, or substring throws, and this
        // step runs outside the try. Example: a 70-character value keeps indices 32 to 37, six
        // characters.
        if (!userToken.isEmpty()) {
            // strip the 32-character prefix and suffix around the stored token
            userToken = userToken.substring(32, (userToken.length() - 32));
        } else {
            userToken = "";
        }
        meldebexToken = SharedPreferencesUitl.getString(AutomakerApplication
                .getAppContext(), "meldebex_token", "");

        try {
            // Before Lollipop, CookieSyncManager must be created before cookies are written and
            // synced; later versions persist through flush instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(AutomakerApplication
                        .getAppContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // getBytes uses the platform default charset.
            String cshUid = Base64Utils.encode((userToken + "")
                    .getBytes());
            String cookieStr = "meldebex_uid=" + cshUid;
            String cookieToken = "meldebex_token=" + meldebexToken;
            cookieManager.setCookie(url, cookieToken);
            cookieManager.setCookie(url, cookieStr);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs ll_brand and wv_ad already bound, so it only works after createView.
     */
    @Override
    public void setListeners() {
        // Opens the brand introduction screen for the brand record read in createView.
        ll_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, BrandPresentationActivity.class);
                intent.putExtra("id", brandData.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        wv_ad.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                String extra = hitTestResult.getExtra();
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {

                    LogUtils.e("我们截取" + url);
                    String substring;
                    // Extracted once for all branches; branches that don't need the id ignore it.
                    substring = StringUtils.extractId(url);

                    // The checks run in order and the first substring match wins, so moving a
                    // broader pattern earlier would capture URLs meant for later branches.
                    if (url.contains("a.autohub.example/news/") || url.contains("a.autohub.example/anews")) {
                        intent = new Intent(context,
                                NewDetaActivity.class);
                        // The news screen gets an app page address rebuilt from the id, not the
                        // clicked URL.
                        intent.putExtra("url", "https://a.autohub.example/app_news_" + substring + "/?v=2");
                        intent.putExtra("id", substring);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R
                                .anim.open_out);

                    } else if (url.contains("app_video")) {
                        Intent intent = new Intent(context, WebVideoPlayActivity.class);
                        intent.putExtra("id", substring);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R
                                .anim.open_out);

                    } else if (url.contains("http://mai.autohub.example/pay.html?token=")) {
                        // Payment links open in an outside app. Afterwards the cookies are
                        // resynced for that URL and the WebView reloads currentUrl, the ad page,
                        // so it stays where it was.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(intent);
                        syncCookies(url);
                        view.loadUrl(currentUrl);
                    } else if (url.contains("vr.autohub.example/vr/")) {
                        intent = new Intent(context, VRPageActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R
                                .anim.open_out);
                    } else if (url.contains("a.autohub.example/bseries_")) {
                        // A series parameter page goes to the parameters screen with a data
                        // address and a description address, both built from the id. Other series
                        // pages open the series screen.
                        if (url.contains("param.html")) {
                            intent = new Intent(context, ParametersActivity.class);
                            intent.putExtra("param_url", "https://a.autohub.example/protected" +
                                    "/index.php?c=param/Index&id=" + substring + "&f=app");
                            intent.putExtra("param_desp_url", "https://a.autohub.example/bseries_" + substring +
                                    "/sparam.html");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.open_in, R.anim
                                    .open_out);
                        } else {
                            intent = new Intent(context, CarSpecificsActivity.class);
                            intent.putExtra("id", substring);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.open_in, R
                                    .anim.open_out);
                        }

                    } else if (url.contains("a.autohub.example/model_")) {
                        // Same split as the series case, using the model description address for
                        // parameter pages.
                        if (url.contains("param.html")) {
                            intent = new Intent(context, ParametersActivity.class);
                            intent.putExtra("param_url", "https://a.autohub.example/protected" +
                                    "/index.php?c=param/Index&id=" + substring + "&f=app");
                            intent.putExtra("param_desp_url", "https://a.autohub.example/model_" + substring +
                                    "/sparam.html");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.open_in, R.anim
                                    .open_out);
                        } else {
                            // Models open with an empty name because the URL carries only the id.
                            intent = new Intent(context, CarModelSpecifisActivity1.class);
                            intent.putExtra("id", substring);
                            intent.putExtra("name", "");
                            startActivity(intent);

                        }
                    } else if (url.contains("app_sign")) {
                        intent = new Intent(context, BrandPresentationActivity.class);
                        intent.putExtra("id", substring);
                        startActivity(intent);
                    } else if (url.contains("a.autohub.example/order/bseries_")) {
                        intent = new Intent(context, EnquiryActivity.class);
                        // Integer.valueOf throws NumberFormatException unless the extracted id
                        // parses as an int.
                        intent.putExtra("bseries_id", Integer.valueOf(substring));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (url.contains("a.autohub.example/rank/koubei/")) {
                        intent = new Intent(context, RankingPageActivity.class);
                        // Ranking links always open the same fixed ranking page, whatever the
                        // clicked URL was.
                        intent.putExtra("url", "https://a.autohub.example/rank/koubei/0-0/?app");
                        intent.putExtra("title", "排行");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                    } else {
                        // A web link that matches no pattern opens in the generic page screen with
                        // its own URL.
                        intent = new Intent(context, BaseStaticPageActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R
                                .anim.open_out);

                    }
                }
                return true;
            }
        });
    }

    @Override
    public View createView() {
        // Inflated without a parent. ButterKnife.bind must come before any bound field is touched.
        View view = View.inflate(context, R.layout.fragmnt_brand_specifics, null);
        ButterKnife.bind(this, view);
        userMobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
        userRealName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        listBean = getArguments().getParcelable("listBeans");
        position = getArguments().getInt("position", 0);
        tv_data.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.VISIBLE);
        tv_data.setText("空空如也...");
        // The cast ties this fragment to BrandSpecificsActivity, whose already-loaded
        // brandSpecifics and loading view it reads; any other host throws ClassCastException.
        brandData = ((BrandSpecificsActivity) getActivity()).brandSpecifics.getData();
        loadingView = ((BrandSpecificsActivity) getActivity()).loading;
        tv_name.setText(brandData.getName());
        // Brand logo, with the one_small drawable shown while loading and on failure.
        Glide.with(context).load(brandData.getImg())
                .transform(new
                        GlideRoundTransUtils(context, 0))
                .placeholder
                        (R.drawable
                                .one_small)
                .error(R
                        .drawable.one_small)
                .into
                        (iv_brand_icon);
        adUrl = brandData.getAd_url();
        currentUrl = adUrl;
        title = getActivity().getIntent().getStringExtra("title");
        // Exposure is reported on every view creation, whether or not this tab shows the ad.
        ADExposureUrlUtils.reportExposure(getActivity(), adUrl);
        LogUtils.e(adUrl);
        shareUtil = new ShareUtil(getActivity());
        // JavaScript must be on for the bbs bridge to be reachable. All settings are applied
        // before any load.
        WebSettings settings = wv_ad.getSettings();
        wv_ad.setWebChromeClient(new MyWebChromeClient());
        settings.setJavaScriptEnabled(true);
        wv_ad.addJavascriptInterface(new JavascriptInterfaces(),
                "bbs");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir
                ("database", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getActivity().getApplicationContext().getCacheDir()
                .getAbsolutePath());
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE fetches the ad page from the network every time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // getAd_url must not be null here. An empty URL or any tab other than the first hides the
        // ad area and dismisses the loading view at once, since no page will report progress to
        // hide it.
        if (position == 0 && (!adUrl.equals(""))) {
            ll_ad.setVisibility(View.VISIBLE);
            // createView runs on the UI thread, so runOnUiThread executes this immediately.
            // Cookies are set before loadUrl so the first request carries them.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncCookies(adUrl);
                    wv_ad.loadUrl(adUrl);
                }
            });
        } else {
            ll_ad.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

        modelList = listBean.getList();
        // The first call creates the adapter and attaches it to the pager; later calls only notify
        // the existing adapter.
        if (pageAdapter == null) {
            pageAdapter = new BrandSpecificsPageAdapter(getChildFragmentManager(),
                    modelList);
            pager.setAdapter(pageAdapter);
        } else {
            pageAdapter.notifyDataSetChanged();
        }
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // A pivot of 0.35 keeps the selected tab about a third of the way in from the left when
        // the strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tolerates null here, but the size check further down needs modelList to be
                // non-null.
                return modelList == null ? 0 : modelList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator1 = new WrapPagerIndicator(context);
                // The fill is drawn behind the selected title, which is why selected text is
                // white.
                wrapPagerIndicator1.setFillColor(getResources().getColor(R.color.color_0096FF));

                return wrapPagerIndicator1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Each title is the model name at the same index the pager uses, so a tap selects
                // the matching page.
                simplePagerTitleView.setText(modelList.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#84849E"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

        });
        magicIndicator.setNavigator(commonNavigator);


        // Keeps the indicator's selection and scroll in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, pager);
        pager.setCurrentItem(0);
        // Two pages on each side stay alive, so switching between nearby tabs doesn't rebuild
        // their fragments.
        pager.setOffscreenPageLimit(2);
        // An empty list shows the no-data view.
        if (modelList.size()==0){
            no_data.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is torn down when the fragment is destroyed, not when its view is.
        destroyWebView();
    }

    /**
     * Returns early if the views were never bound. The WebView is removed from its parent first so
     * the layout no longer holds it when destroy releases it. JavaScript is turned off beforehand
     * so page scripts stop running and calling the bridge.
     */
    public void destroyWebView() {
        if (wv_ad == null) {
            return;
        }
        final ViewParent parent = wv_ad.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(wv_ad);
        }
        wv_ad.stopLoading();
        wv_ad.getSettings().setJavaScriptEnabled(false);
        wv_ad.clearHistory();
        wv_ad.removeAllViews();
        wv_ad.destroy();

    }

    /**
     * Dismisses the activity's loading view once progress reaches 80, before the load fully
     * finishes; nothing here shows it again.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 80) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registered under the name bbs, so page scripts call these as bbs.methodName(...). The
     * WebView invokes them on its own background thread, not the UI thread.
     */
    public class JavascriptInterfaces {
        @JavascriptInterface
        public void openShare(String id) {
            // Passes the id to ShareUtil with the fixed type "active" and the special share type.
            shareUtil.fetchAndShare(SHARE_MEDIA.MORE, "active", id, ShareUtil.SPECIAL_TYPE);
        }

        @JavascriptInterface
        public void onShare(String url, String imageUrl, String content) {
            // Shares the given link, image and text, with a fixed suffix appended to the text.
            shareUtil.share(SHARE_MEDIA.MORE, imageUrl, url, content + "-星河社区", ShareUtil.THREAD_TYPE);

        }

        @JavascriptInterface
        public void openVRActive(String vrInfoBean) {
            LogUtils.e(vrInfoBean);
            // Empty payloads are ignored. A non-empty one must be VRInfo JSON with a url, which
            // opens in an outside viewer.
            if (!vrInfoBean.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson(vrInfoBean,
                        VRInfo.class);
                Uri uri = Uri.parse(vrInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);


            }

        }

        @JavascriptInterface
        public void openVRShare(String vrInfoBean) {
            LogUtils.e(vrInfoBean);
            if (!vrInfoBean.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson(vrInfoBean,
                        VRInfo.class);
                // Takes the type and id from the payload, unlike openShare, which uses a fixed
                // type.
                shareUtil.fetchAndShare(SHARE_MEDIA.WEIXIN_FAVORITE, vrInfo.getType(), vrInfo.getId(), ShareUtil.SPECIAL_TYPE);


            }
        }

        @JavascriptInterface
        public String addUserInfo() {
            UserInfo userInfo = new UserInfo();
            userInfo.setAppName(userRealName);
            userInfo.setAppPhone(userMobile);
            return GsonUtil.toJson(userInfo);
        }

        @JavascriptInterface
        public void goMeldeBexHao(String id) {
            // Empty ids are ignored.
            if (!id.isEmpty()) {
                intent = new Intent(context, CarMarkPersonalCenterActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void openMap(String locationInfo) {

            if (!locationInfo.isEmpty()) {
                LocationInfo locationInfo1 = GsonUtil.fromJson(locationInfo, LocationInfo.class);
                LogUtils.e("location" + locationInfo1.toString());
                // The coordinates are passed as strings, and the new MapUtil is kept in mapUtil.
                mapUtil = new MapUtil(getActivity(), locationInfo1.getLat() + "", locationInfo1.getLng() + "");
            }
        }

        @JavascriptInterface
        public void openRank(String rankInfoBean) {
            LogUtils.e(rankInfoBean);
            // The four fields of the parsed ranking JSON become extras for the ranking info
            // screen.
            if (!rankInfoBean.isEmpty()) {
                RankInfoBean rankInfoBean1 = GsonUtil.fromJson(rankInfoBean,
                        RankInfoBean.class);
                intent = new Intent(context, RankInfoActivity.class);
                intent.putExtra("type", rankInfoBean1.getType());
                intent.putExtra("level", rankInfoBean1.getLevel());
                intent.putExtra("type_name", rankInfoBean1.getType_name());
                intent.putExtra("level_name", rankInfoBean1.getLevel_name());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }


        }

        @JavascriptInterface
        public void openPage(String id, String imgUrl, String type_name, String type) {
            // type must not be null, and unrecognised types do nothing. "word" builds the same
            // news page address the link router uses and passes it, with the image and type name,
            // to openNewsDetail.
            if (type.equals("word")) {
                openNewsDetail("https://a.autohub.example/app_news_" + id + "/?v=2", id, imgUrl, type_name, "");
            } else if (type.equals("f_bseries")) {
                intent = new Intent(context, CarSpecificsActivity.class);
                intent.putExtra("name", type_name);
                intent.putExtra("id", id);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            } else if (type.equals("f_model")) {
                intent = new Intent(context, CarModelSpecifisActivity1.class);
                intent.putExtra("id", id);
                intent.putExtra("name", type_name);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        }
    }
}
