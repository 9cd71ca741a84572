package com.meldebex.pike.ui.activity;

/**
 * Community and campaign detail page: shows the "url" extra in a web view under the "title" extra.
 * Callers also pass "type" (1 for a community page) and "ad" (true when opened from the new-user
 * gift ad); the page shows both kinds alike.
 */
public class CommunityDetailsActivity extends BaseStaticPageActivity {
}
