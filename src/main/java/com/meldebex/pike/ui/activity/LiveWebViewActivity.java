package com.meldebex.pike.ui.activity;

/**
 * A live broadcast page: the "url" extra in a web page.
 */
public class LiveWebViewActivity extends BaseStaticPageActivity {
}
