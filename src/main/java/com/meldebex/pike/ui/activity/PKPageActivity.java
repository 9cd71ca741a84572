/*
 * Shows a web page, such as the car comparison page, in a WebView with a title bar. initViews
 * reads the URL and title from the intent and stores session cookies for that URL before loading
 * it. setListeners keeps http and https links inside the WebView and hands tel: links to the
 * system. Both the back button and the Back key return to MainActivity when the count from
 * AppInfoUtil is 1.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;
import com.meldebex.pike.utils.framework.Base64Utils;

public class PKPageActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private TextView titleView;
    private ImageButton backButton;
    private FrameLayout loadingView;
    /**
     * Values read from preferences in syncCookies; token holds the trimmed value.
     */
    private String token, meldebexToken;
	private int statusBarColor;
    private String pageTitle = "";

    @Override
    public void initViews() {
        setContentView(R.layout.act_news_detail);

        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_title);

        url = getIntent().getStringExtra("url");

        LogUtils.e(url);

        // May be null or empty, in which case onPageFinished shows the page's own title.
        pageTitle = getIntent().getStringExtra("title");
        titleView.setText(pageTitle);

        setSwipeBackEnabled(false);
        // Cookies are set before loadUrl so that the first request for the page already carries
        // them.
        syncCookies(url);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // JavaScript is enabled before the first load so that the page's scripts run on
                // it.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void setListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Falls back to the document title only when no title was passed in.
                if (pageTitle == null || pageTitle.equals("")) {
                    titleView.setText(view.getTitle());
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is handled here and true is returned. tel: opens through ACTION_VIEW,
                // http and https load in this WebView, and any other scheme is ignored.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the count is 1, MainActivity is started after finishing so that going back
                // lands on the main screen.
                if (AppInfoUtil.getActivityCount(context) == 1) {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
            }
        });
    }

    /**
     * Sets two cookies on urlStr: meldebex_token with the stored value, and meldebex_uid with the
     * Base64 of the trimmed token. Missing preferences give empty strings. A failure in the cookie
     * steps is only printed.
     */
    private void syncCookies(String urlStr) {
        String userId = "";
        token = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "token", "");
        if (!token.isEmpty()) {
            // Drops 32 characters from each end, so a stored token needs at least 64 characters. A
            // shorter non-empty one makes substring throw before the try block is reached.
            token = token.substring(32, token.length() - 32);
            userId = token;
            LogUtils.e(userId);
        } else {
            token = "";
        }

        meldebexToken = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "meldebex_token", "");
        try {
            // Below API 21 the cookies are synced through CookieSyncManager, which must be created
            // first. From API 21 on, flush writes them out.
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getAppContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String uid = "meldebex_uid=" + Base64Utils.encode((userId + "").getBytes());
            cookieManager.setCookie(urlStr, "meldebex_token=" + meldebexToken);
            cookieManager.setCookie(urlStr, uid);
            if (currentapiVersion < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        UIUtils.setContext(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles Back the same way as the title bar's back button and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppInfoUtil.getActivityCount(context) == 1) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                startActivity(new Intent(context, MainActivity.class));
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



	/**
	 * Also keeps the colour in statusBarColor.
	 */
	@Override
	protected void setStatusBar() {
		statusBarColor = getResources().getColor(R.color.white);
		StatusBarUtil.setColor(this, statusBarColor);
	}
}
