package com.meldebex.pike.ui.activity;

/**
 * The parameter table of a series or model: the "param_url" extra in a web page.
 */
public class ParametersActivity extends BaseStaticPageActivity {

    @Override
    public void initView() {
        getIntent().putExtra("url", getIntent().getStringExtra("param_url"));
        getIntent().putExtra("title", "参数配置");
        super.initView();
    }
}
