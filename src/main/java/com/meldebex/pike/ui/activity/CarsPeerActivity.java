package com.meldebex.pike.ui.activity;

import com.meldebex.pike.utils.WTSApi;

/**
 * The cars of the same class as a series (extras "id", "modelId" and "auto_type"), as the series'
 * peer-car web page.
 */
public class CarsPeerActivity extends BaseStaticPageActivity {

    @Override
    public void initView() {
        getIntent().putExtra("url", WTSApi.APP_BASE_URL + "/bseries_" + getIntent().getStringExtra("id")
                + "/peer.html?prdid=" + getIntent().getStringExtra("modelId")
                + "&auto_type=" + getIntent().getStringExtra("auto_type"));
        getIntent().putExtra("title", "同级车");
        super.initView();
    }
}
