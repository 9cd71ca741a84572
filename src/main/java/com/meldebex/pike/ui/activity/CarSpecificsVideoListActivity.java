package com.meldebex.pike.ui.activity;

import com.meldebex.pike.utils.WTSApi;

/**
 * The videos of a series (extra "id"), as the series' video web page.
 */
public class CarSpecificsVideoListActivity extends BaseStaticPageActivity {

    @Override
    public void initView() {
        getIntent().putExtra("url", WTSApi.APP_BASE_URL + "/bseries_" + getIntent().getStringExtra("id") + "/video.html");
        getIntent().putExtra("title", "视频");
        super.initView();
    }
}
