/*
 * Hosts one community web page in a WebView, with the address built from a fixed base plus the
 * "url" argument passed through newInstance. Before each load or reload, syncCookies wipes the
 * WebView cookies and writes the login credentials read from preferences. The WebViewClient keeps
 * every link inside the app: login links go to the login flow, user-space links go to a profile
 * screen, and the rest go to a detail screen. Pull-to-refresh, a returned activity result and a
 * LoginEvent from EventBus all reload the page and hide the WebView. onPageFinished then swaps the
 * loading overlay for the page.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldebex.pike.R;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.HisPersonalCenterActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.LoginEvent;
import com.meldebex.pike.ui.view.ExtendedWebView;
import com.meldebex.pike.ui.view.ScrollSwipeRefreshLayout;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.LoginAuthUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StringUtils;
import com.meldebex.pike.utils.UIUtils;
import com.meldebex.pike.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

public class CommunityContentFragment extends BaseFragment {
    private Intent intent;
    private ExtendedWebView webView;
    private FrameLayout loadingView;
    private ScrollSwipeRefreshLayout refreshLayout;

    private String url = "";
    private String token;
    private String meldebexToken;
    private String baseUrl = "https://bbs.autonews.example/community/?c=CommunityMobile";
    /**
     * True until the first page finishes loading. While it is true, becoming visible triggers a
     * load, so later visibility changes don't reload.
     */
    private boolean initialLoad = true;
    /**
     * Cleared by a LoginEvent; after that, onActivityResult reloads only for the Club tab.
     */
    private boolean needReload = true;

    /**
     * The arguments must carry the "url" key, which is appended to the base address after "&a=".
     */
    public static Fragment newInstance(Bundle arguments) {
        Fragment f = new CommunityContentFragment();
        f.setArguments(arguments);
        return f;
    }

    //注入cookies;
    private void syncCookies(String url) {
        // The stored token is read on every call, so a login or logout since the last load is
        // picked up.
        token = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "token", "");
        if (!token.isEmpty()) {
            // Keeps the middle of the stored token by dropping 32 characters from each end; a
            // 100-character token yields its 36 middle characters. The stored value needs at least
            // 64 characters for this substring to be valid.
            token = token.substring(32, token.length() - 32);
        } else {
            token = "";
        }

        meldebexToken = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "meldebex_token", "");
        try {
            int buildVersion = Build.VERSION.SDK_INT;
            // Below API 21 the cookie store has to be set up through CookieSyncManager before
            // CookieManager is used, and synced explicitly at the end. Newer versions use flush
            // instead.
            if (buildVersion < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getAppContext());
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // All existing cookies are removed first, so only the two cookies written below are
            // sent for this address.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            // The uid cookie carries the trimmed token, Base64-encoded. Both cookies are marked
            // Secure, so they are sent only over HTTPS.
            cookieManager.setCookie(url, "meldebex_uid=" + Base64Utils.encode(("" + token).getBytes()) + "; Secure");
            cookieManager.setCookie(url, "meldebex_token=" + meldebexToken + "; Secure");

            if (buildVersion < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListeners() {


        this.webView.setWebChromeClient(new WebChromeClient() {

            //进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Stops the pull-to-refresh spinner only once loading reaches 100 percent.
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        //重写a标签事件
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Shows the page and hides the overlay 230 ms after loading finishes, which undoes
                // the 50 ms hide posted by the reload paths.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 230);
                // From this point on, setUserVisibleHint no longer loads the page.
                initialLoad = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView chrome, String url) {
                //比对字符，登录
                LogUtils.e("截取"+url);
                // Because every address returns true, the WebView never navigates by itself and
                // each link is routed here instead. An address containing "login" in any case
                // starts the login flow. A user-space address outside its sms section opens the
                // profile screen, using the id extracted from the address. Everything else opens
                // the detail screen with type 1.
                if (url != null && url.toLowerCase().contains("login")) {
                    LoginAuthUtils.loginAuth(getActivity(), true);
                } else {
                    //个人空间链接进入个人中心
                    if (url.contains("http://bbs.autonews.example/m/space/") && !url.contains("http://bbs.autonews.example/m/space/sms/")){
                        String code = StringUtils.extractId(url);
                        Intent intent = new Intent(context, HisPersonalCenterActivity.class);
                        intent.putExtra("id", code);
                        startActivity(intent);
                    }else {
                        //打开详情页
                        openDetail(url, "", 1);
                    }
                }
                return true;
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cookies are rewritten before reloading so the refreshed page uses the current
                // login. The WebView is hidden 50 ms later and shown again by onPageFinished.
                syncCookies(baseUrl + "&a=" + url);
                webView.loadUrl(baseUrl + "&a=" + url);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.GONE);
                    }
                }, 50);
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.community_content_fragment, null);
        webView = (ExtendedWebView) rootView.findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);

        refreshLayout = (ScrollSwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setViewGroup(webView);

        // The page is loaded here only if the fragment is already visible; otherwise
        // setUserVisibleHint loads it once it becomes visible.
        url = getArguments().getString("url");
        if (getUserVisibleHint()) {
            syncCookies(this.baseUrl + "&a=" + url);
            webView.loadUrl(this.baseUrl + "&a=" + url);
            LogUtils.e(this.baseUrl + "&a=" + url);
        }
        // JavaScript, script-opened windows and DOM storage are enabled. Caching is disabled, so
        // every load fetches fresh content.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, compatibility mode lets an HTTPS page load some HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        token = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "token", "");
        if (isVisibleToUser && initialLoad) {
            url = getArguments().getString("url");
            syncCookies(this.baseUrl + "&a=" + url);
            if (webView != null) {
                webView.loadUrl(this.baseUrl + "&a=" + url);
                LogUtils.e(this.baseUrl + "&a=" + url);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on request code 1 when this is the Club tab, or for any tab until a LoginEvent
        // has cleared needReload.
        if (requestCode == 1 && (url.equals("Club") || needReload)) {
            if (loadingView != null) loadingView.setVisibility(View.VISIBLE);

            syncCookies(this.baseUrl + "&a=" + url);
            webView.reload();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.GONE);
                }
            }, 50);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for LoginEvent delivery; the fragment is unregistered again in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            // The WebView is detached from its parent and stopped before destroy, so it is no
            // longer part of the view hierarchy while being torn down.
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        UIUtils.setContext(null);
        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread for each LoginEvent. It reloads the page with fresh
     * cookies and stops onActivityResult from reloading non-Club tabs.
     */
    public void onEventMainThread(LoginEvent event) {
        needReload = false;
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);

        syncCookies(this.baseUrl + "&a=" + url);
        webView.reload();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.GONE);
            }
        }, 50);
    }


    //跳转详情页
    public void openDetail(String url, String title, int choice) {
        intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", choice);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
