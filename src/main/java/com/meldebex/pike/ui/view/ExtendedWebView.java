package com.meldebex.pike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the community pages, placed in their layouts; a {@link ScrollSwipeRefreshLayout}
 * around it refreshes the page while it is scrolled to the top.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
