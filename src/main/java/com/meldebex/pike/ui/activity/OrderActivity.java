/*
 * Shows a web page in a WebView, taken from the "url" and "title" intent extras, after writing two
 * session cookies for it from shared preferences. initView sets up the views and WebView settings,
 * writes the cookies and starts the load. It then installs a chrome client that asks the user
 * about geolocation and a view client that hides the loading overlay, fills an empty title and
 * routes every navigation. Share links open another activity, payment schemes go to external apps,
 * and http links load in place. The public url field follows the last routed navigation, and
 * onResume reloads it when it contains a success path.
 */
package com.meldebex.pike.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldebex.pike.R;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.framework.Base64Utils;

import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageButton backButton;
    /**
     * Starts empty, becomes the "url" extra in initView and is overwritten by each navigation that
     * is not a share link; onResume reads it.
     */
    public String url = "";
    private WebView webView;
    private FrameLayout loadingView;//加载页面
    /**
     * A null or empty title tells onPageFinished to take the title from the loaded page instead.
     */
    private String title = "";
    private Intent communityIntent;
    /**
     * Recomputed on every syncCookies call from the stored value, so it always reflects the latest
     * saved token.
     */
    private String token;
    private String meldebexToken = "";
    private int statusBarColor;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed hide in onPageFinished runs on the UI thread.
     */
    private Handler handler = new Handler();


    /**
     * Writes a meldebex_token cookie with the stored value as is and a meldebex_uid cookie with
     * the Base64 of the trimmed token, both scoped to the given URL. Example: a 70-character
     * stored token keeps only characters 32 to 37, six in all. The trim needs at least 64
     * characters and runs before the try block, so an exception from a shorter value is not caught
     * here.
     */
    private void syncCookies(String url) {
        token = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "token", "");
        if (!token.isEmpty()) {
            // 去掉首尾各32个字符
            token = token.substring(32, token.length() - 32);
        } else {
            token = "";
        }
        meldebexToken = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "meldebex_token", "");
        String value = "";
        try {
            // getBytes uses the platform default charset before the Base64 encoding.
            value = Base64Utils.encode((token + "").getBytes());
            int ver = Build.VERSION.SDK_INT;
            // Before API 21 a CookieSyncManager must be created before cookies are written and
            // synced; from API 21 on, CookieManager.flush does the persisting instead.
            if (ver < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getAppContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String meldebex_uid = "meldebex_uid=" + value;
            // Both cookies go to the same URL, so each request the WebView makes there carries the
            // raw token and the encoded uid together.
            cookieManager.setCookie(url, "meldebex_token=" + meldebexToken);
            cookieManager.setCookie(url, meldebex_uid);
            if (ver < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; the animation call comes after finish so it applies to
        // this activity's exit.
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before stopping, clearing and destroying it, so the
        // view is out of the window hierarchy when it is released.
        super.onDestroy();
        if (webView != null) {

            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // Anything thrown by destroy is swallowed, and the finally block nulls the field so
            // the null check above skips teardown on any later call.
            try {
                webView.destroy();
            } catch (Throwable ex) {

            } finally {
                webView = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page when the last routed URL contains "gas/success", so returning to the
        // activity shows a fresh copy; with LOAD_NO_CACHE the reload always goes to the network.
        if (url.contains("gas/success")) {
            webView.loadUrl(url);
        }
    }

    /**
     * Asks the user before a page may use location; the dialog cannot be cancelled, so one of the
     * two buttons always answers the callback.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(OrderActivity.this).setMessage(origin + " 请求获取您的位置")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false means the grant is not retained, so the
                            // same origin is asked again on its next request.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    }).show();
            // The dialog is shown without blocking, so this returns at once and the callback is
            // answered later from a button.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void initListener() {
        // backButton is assigned in initView, so initView has to run before this.
        backButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_title);
        // The extra is read again in shouldOverrideUrlLoading for the host check, because this
        // field changes with each navigation.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        titleView.setText(title);
        webView.setVisibility(View.VISIBLE);
        setSwipeBackEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Geolocation permissions are stored in the app's private "database" directory.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Mixed content modes exist only from API 21; compatibility mode lets an https page load
        // some http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Cookies are written before loadUrl so that the first request already carries them.
        syncCookies(url);
        webView.loadUrl(url);

        // Both clients are set after loadUrl, and WebView callbacks arrive later on the UI thread,
        // after initView has returned.
        webView.setWebChromeClient(new MyWebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay is hidden 100 ms after every finished page and is never shown again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                }, 100);//0.1秒加载隐藏

                // Fills the title only when the intent gave none; once set, later pages keep it. A
                // page titled "A-示例论坛" shows as "A".
                if (OrderActivity.this.title == null || OrderActivity.this.title.equals("")) {
                    OrderActivity.this.title = view.getTitle();
                    OrderActivity.this.title = OrderActivity.this.title.replace("-示例论坛", "");
                    titleView.setText(OrderActivity.this.title);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any SSL error without asking the user.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Share links open CommunityDetailsActivity, and returning true keeps the WebView
                // on its current page.
                if (url.contains("c=active/index&a=share&id")) {
                    communityIntent = new Intent(context, CommunityDetailsActivity.class);
                    communityIntent.putExtra("url", url);
                    startActivity(communityIntent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    return true;//消耗掉了事件
                }
                // Recorded before the scheme checks, so payment URLs also become the value
                // onResume looks at.
                OrderActivity.this.url = url;
                // The wap-pay scheme is passed to the installed app through ACTION_VIEW or
                // answered with a toast; either way the WebView does not load it.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (AppInfoUtil.isWeixinInstalled(getApplicationContext())) {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri url1 = Uri.parse(url);
                        intent.setData(url1);
                        startActivity(intent);
                    } else {
                        MyToast.showShortToast(context, "您未安装微信");
                    }
                    return true;
                }

                final Activity activity = OrderActivity.this;
                String ALIPAY_PREFIX = "alipay";
                String ALIPAY_SCHEME = "alipays:";
                final String ALIPAY_CLIENT = "https://d.alipay.com";

                // Hands these schemes to whatever app handles them. If none resolves,
                // startActivity throws, and the dialog offers to open the client download page in
                // a browser instead.
                if (url.startsWith(ALIPAY_SCHEME) || url.startsWith(ALIPAY_PREFIX)) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    } catch (Exception e) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse(ALIPAY_CLIENT);
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                });
                        builder.setNegativeButton("取消", null).show();
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://a.autoportal.example");
                    // 正常加载
                    String host = Uri.parse(url).getHost();
                    // Cookies are rewritten only when the host matches the starting URL's host,
                    // ignoring case, so links to other hosts are loaded without them.
                    if (host != null && host.equalsIgnoreCase(Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                        syncCookies(url);
                    }
                    view.loadUrl(url, extraHeaders);
                } else {
                    // Any other scheme is swallowed, and nothing opens.
                    return true;
                }
                return true;
            }
        });
    }

    @Override
    protected void initStatusBar() {
        // Stored in a field and used to tint the status bar gray.
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setColor(this,statusBarColor, 0);
    }
}
