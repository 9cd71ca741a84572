/*
 * Shows a web page in a WebView. The page address comes from the intent's "url" extra with the
 * stored uid appended as a query parameter. Links that start with tel: open through an ACTION_VIEW
 * intent, http and https links load in the same WebView, and all other schemes are dropped. Back,
 * from the key or the title-bar button, steps back through WebView history before finishing with
 * the back animation. The title starts as the intent's "title" extra and becomes the page's own
 * title once a page finishes loading.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;

public class IntegralPageActivity extends BaseActivity{

    private ImageButton backButton;
    private WebView webView;
    private TextView titleView;
    private FrameLayout loadingView;
    private String url;
    private String title = "";
    private String uid;
    private int statusBarColor;

    /**
     * Clears the context held by UIUtils before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        UIUtils.setContext(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back in the WebView when it can; otherwise it finishes with the back
        // animation. Both paths consume the key down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.act_news_detail);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_title);
        uid = SharedPreferencesUitl.getString(context,"uid","");
        // The uid is always appended after "&", so the "url" extra is expected to already contain
        // a query string; e.g. a stored uid of 42 adds "&uid=42".
        url = getIntent().getStringExtra("url")+"&uid="+uid;
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        setSwipeBackEnabled(false);
        WebSettings settings = webView.getSettings();

        // JavaScript and DOM storage are on so that script-driven pages can run.
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            //android 5.0及以上设置混合内容模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }
        // 设置默认文本编码
        settings.setDefaultTextEncodingName("utf-8");
        webView.setVisibility(View.VISIBLE);
        // LOAD_NO_CACHE fetches from the network every time instead of using cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            // Hides the loading overlay and replaces the intent's title with the loaded page's
            // title.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                titleView.setText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Same rule as the Back key: go back in web history first, finish only when there is none.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Sets the status bar to the gray color resource, with 0 as the extra argument to
        // StatusBarUtil.setColor.
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }

}
