/*
 * Shows a web page in a WebView, taking the address, title and share image address from the intent
 * extras "url", "title" and "imgurl". initView reads these extras and sets up the views and
 * WebView settings. initListener uses the views assigned there, so it must run after initView; it
 * loads the page and hides the loading overlay once the page finishes. The left button and the
 * hardware back key leave the page the same way, and the right button shares the page through
 * ShareUtil. UMShareAPI gets activity results while the page is open and is released in onDestroy.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * description :AD广告活动
 */

public class ADPageActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;
    private String imgUrl;
    private FrameLayout loadingView;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private int statusBarColor;
    private ShareUtil shareUtil;

    @Override
    protected void initStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(ADPageActivity.this, statusBarColor);
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);
        leftButton = (ImageButton) findViewById(R.id.imgbtn_left);
        rightButton = (ImageButton) findViewById(R.id.ib_right);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("imgurl");
        titleView.setText(title);
        shareUtil = new ShareUtil(this);
        // When AppInfoUtil reports an activity count of 1, swipe-back is turned off; the left
        // button and the back key check the same count and start MainActivity in that case.
        if (AppInfoUtil.getActivityCount(mContext) == 1) {
            setSwipeBackEnabled(false);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE the WebView does not use its cache, so every visit fetches the page
        // from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    @Override
    public void initListener() {
        // Loads the address read from the "url" extra in initView.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each time a page finishes, the loading overlay is swapped for the WebView; a
                // later finish only sets the same visibility again.
                loadingView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(url + "广告页");
                // Returning false lets the WebView load each followed link itself instead of
                // handing it to another app; the address is only logged.
                return false;
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When the count is 1, MainActivity is started after this page finishes, so the
                // user lands on it; otherwise the page just finishes with the back animation.
                if (AppInfoUtil.getActivityCount(mContext) == 1) {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }

            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Shares through the MORE panel with the image address, page address and title
                // taken from the intent, in ShareUtil's SPECIAL_TYPE mode.
                shareUtil.share(SHARE_MEDIA.MORE, imgUrl, url, title, ShareUtil.SPECIAL_TYPE);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the back key's down event is handled here, with the same exit as the left
            // button; returning true stops the default back handling from also running.
            if (AppInfoUtil.getActivityCount(mContext) == 1) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share API so that share flows started by ShareUtil
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears the context held by UIUtils and releases the share API before the base class
        // tears down.
        UIUtils.setContext(null);
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
