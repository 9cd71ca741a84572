package com.meldebex.pike.ui.activity;

import com.meldebex.pike.utils.WTSApi;

/**
 * The presentation page of a brand, the page that brand page links name "app_sign", for the "id"
 * extra.
 */
public class BrandPresentationActivity extends BaseStaticPageActivity {

    @Override
    public void initView() {
        getIntent().putExtra("url", WTSApi.APP_BASE_URL + "/app_sign_" + getIntent().getStringExtra("id") + "/");
        getIntent().putExtra("title", "品牌介绍");
        super.initView();
    }
}
