package com.meldebex.pike.ui.activity;

/**
 * The user's mall page (orders and exchanges) from the me tab, with the "url" and "title"
 * extras; it behaves as the mall page does.
 */
public class MallDetailsActivity extends MallActivity {
}
