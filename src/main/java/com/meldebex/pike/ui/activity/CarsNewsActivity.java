package com.meldebex.pike.ui.activity;

import com.meldebex.pike.utils.WTSApi;

/**
 * The articles about a series (extras "id" and "name"), as the series' news web page.
 */
public class CarsNewsActivity extends BaseStaticPageActivity {

    @Override
    public void initView() {
        getIntent().putExtra("url", WTSApi.APP_BASE_URL + "/bseries_" + getIntent().getStringExtra("id") + "/news.html");
        getIntent().putExtra("title", getIntent().getStringExtra("name") + "文章");
        super.initView();
    }
}
