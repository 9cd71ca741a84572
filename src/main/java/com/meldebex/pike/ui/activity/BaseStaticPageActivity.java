/*
 * Shows a single web page in a WebView under a title bar. initView reads the url and title extras,
 * adds a channel query parameter to the url and loads it, while initListeners hides the loading
 * view once the page finishes and wires the back button. Link taps inside the page are swallowed,
 * so the WebView stays on the first page. onDestroy detaches and tears down the WebView before
 * running the activity's own teardown.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldebex.pike.R;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;
import com.meldebex.pike.utils.Utils;

import de.greenrobot.event.EventBus;

public class BaseStaticPageActivity extends BaseActivity {
    @BindView(R.id.news_detail_wv)
    WebView news_detail_wv;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.txt_title)
    TextView txt_title;
    private String pageTitle = "";
    private String url;
    private String channel;
    private int statusBarColor;

    @Override
    protected void onDestroy() {
        UIUtils.setContext(null);
        if (null != news_detail_wv) {
            // The WebView is detached from its parent before destroy, and its loading, scripts and
            // history are stopped or cleared first.
            ViewParent parent = news_detail_wv.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(news_detail_wv);
            }
            news_detail_wv.stopLoading();
            news_detail_wv.getSettings().setJavaScriptEnabled(false);
            news_detail_wv.clearHistory();
            news_detail_wv.clearView();
            news_detail_wv.removeAllViews();
            news_detail_wv.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListeners() {
        news_detail_wv.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks the link as handled, and nothing here loads it, so taps on
                // links inside the page do not navigate.
                return true;
            }

        });
        imgbtn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        ButterKnife.bind(this);
        imgbtn_left.setVisibility(View.VISIBLE);
        channel = AppInfoUtil.getChannel(AutomakerApplication.getAppContext());
        url = getIntent().getStringExtra("url");
        // A missing title extra gives null, which setText shows as empty.
        pageTitle = getIntent().getStringExtra("title");
        txt_title.setText(pageTitle);
        WebSettings setting = news_detail_wv.getSettings();
        String ua = setting.getUserAgentString();
        // The user agent becomes the default one followed by " Client/v" and the app's version
        // name.
        setting.setUserAgentString(ua + " Client/v" + AppInfoUtil.getVersionName(this));// 在这里追加自己UA
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setDomStorageEnabled(true);// 开启 localStorage
        setting.setDatabaseEnabled(true);
        setting.setGeolocationEnabled(true);// 启用地理定位
        // Geolocation data goes into a private app directory named database, and the web database
        // goes into the cache directory.
        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        setting.setGeolocationDatabasePath(dbPath);
        setting.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from API 21, so the check is needed; older versions keep
        // their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setting.setDefaultTextEncodingName("utf-8");
        // 不使用缓存
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With no url extra nothing loads, and the loading view is never hidden.
        if (url != null) {
            if (url.indexOf("?") >= 0) {
                url = url + "&channel=" + channel;
            } else {
                url = url + "?channel=" + channel;
            }
            news_detail_wv.loadUrl(url);
        }
    }

    @Override
    protected void setStatusBar() {
        Utils.setStatusBarDarkMode(true, this);
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }
}
