package com.meldebex.pike.ui.activity;

/**
 * A web page opened from a series page, such as the dealer page: the "url" extra.
 */
public class WebViewActivity extends BaseStaticPageActivity {
}
