package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldebex.pike.R;

/**
 * 积分商城: the mall web page from the "url" and "title" extras. A link tapped in the mall (a
 * product, an order, a payment) opens in OrderActivity, which carries the login cookies and
 * hands payments to WeChat or Alipay.
 */
public class MallActivity extends BaseStaticPageActivity {

    @Override
    public void initListeners() {
        super.initListeners();
        news_detail_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(MallActivity.this, OrderActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                return true;
            }
        });
    }
}
