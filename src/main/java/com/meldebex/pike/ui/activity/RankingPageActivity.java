package com.meldebex.pike.ui.activity;

/**
 * The ranking web page: the "url" extra under the "title" extra.
 */
public class RankingPageActivity extends BaseStaticPageActivity {
}
