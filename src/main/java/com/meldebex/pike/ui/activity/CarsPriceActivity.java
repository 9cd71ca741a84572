package com.meldebex.pike.ui.activity;

import com.meldebex.pike.utils.WTSApi;

/**
 * The dealer prices of a series (extras "id" and "name"), as the series' price web page.
 */
public class CarsPriceActivity extends BaseStaticPageActivity {

    @Override
    public void initView() {
        getIntent().putExtra("url", WTSApi.APP_BASE_URL + "/bseries_" + getIntent().getStringExtra("id") + "/price.html");
        getIntent().putExtra("title", getIntent().getStringExtra("name") + "报价");
        super.initView();
    }
}
