package com.meldebex.pike.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.activity.ADPageActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.utils.AppInfoUtil;

import java.util.HashMap;

/**
 * Base of the app's pages. onCreate calls the hooks below in this order; a page overrides the ones
 * it needs, under whichever of the names it uses:
 * <ol>
 * <li>{@link #initExtra()}</li>
 * <li>the views: {@link #initView()}, {@link #initViews()}, {@link #setupPage()}. The page sets
 * its content view here and binds its views.</li>
 * <li>the status bar: {@link #initStatusBar()}, {@link #setStatusBar()},
 * {@link #setStatusBarColor()}, once the content view is set</li>
 * <li>the listeners: {@link #initListener()}, {@link #initListeners()}, {@link #setListeners()},
 * {@link #setupListeners()}, {@link #bindListeners()}</li>
 * <li>the data: {@link #initData()}</li>
 * <li>{@link #trackPage()}, which reports the page's statistics</li>
 * </ol>
 * A swipe to the right that starts at the left edge of the screen closes the page, unless the page
 * turns it off with {@link #setSwipeBackEnabled(boolean)}.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Width of the left edge strip, in dp, from which a swipe closes the page.
     */
    private static final int SWIPE_BACK_EDGE_DP = 24;

    /**
     * This page.
     */
    protected Context context;
    /**
     * This page, under the name some pages use.
     */
    protected Context mContext;
    /**
     * Request parameters shared by the page's requests: each request clears it and puts its own.
     */
    protected HashMap<String, String> params = new HashMap<>();
    /**
     * The same map as {@link #params}, under the name some pages use.
     */
    protected HashMap<String, String> requestParams = params;
    /**
     * This device's id, sent with login, registration and SMS code requests.
     */
    protected String deviceId;

    private boolean swipeBackEnabled = true;
    private boolean swipeFromEdge;
    private float swipeStartX;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        deviceId = AppInfoUtil.getDeviceId(this);
        initExtra();
        initView();
        initViews();
        setupPage();
        initStatusBar();
        setStatusBar();
        setStatusBarColor();
        initListener();
        initListeners();
        setListeners();
        setupListeners();
        bindListeners();
        initData();
        trackPage();
    }

    /**
     * Reads the intent's extras.
     */
    protected void initExtra() {
    }

    /**
     * Sets the content view and binds the views.
     */
    public void initView() {
    }

    /**
     * Sets the content view and binds the views.
     */
    public void initViews() {
    }

    /**
     * Sets the content view and binds the views.
     */
    public void setupPage() {
    }

    /**
     * Colours the status bar.
     */
    protected void initStatusBar() {
    }

    /**
     * Colours the status bar.
     */
    protected void setStatusBar() {
    }

    /**
     * Colours the status bar.
     */
    protected void setStatusBarColor() {
    }

    /**
     * Sets the views' listeners.
     */
    public void initListener() {
    }

    /**
     * Sets the views' listeners.
     */
    public void initListeners() {
    }

    /**
     * Sets the views' listeners.
     */
    public void setListeners() {
    }

    /**
     * Sets the views' listeners.
     */
    public void setupListeners() {
    }

    /**
     * Sets the views' listeners.
     */
    public void bindListeners() {
    }

    /**
     * Loads the page's data.
     */
    protected void initData() {
    }

    /**
     * Reports the page's statistics, after the page is set up.
     */
    public void trackPage() {
    }

    /**
     * Turns closing the page by a swipe from the left edge on or off; it is on by default. Pages
     * whose content scrolls sideways turn it off.
     */
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    /**
     * Closes the page when a swipe that started at the left edge ends more than a third of the
     * screen width to the right, moving more sideways than up or down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (!swipeBackEnabled) {
            return handled;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeStartX = ev.getX();
                swipeStartY = ev.getY();
                swipeFromEdge = swipeStartX <= SWIPE_BACK_EDGE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - swipeStartX;
                float dy = Math.abs(ev.getY() - swipeStartY);
                if (swipeFromEdge && dx > getWindow().getDecorView().getWidth() / 3f && dx > dy) {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
                swipeFromEdge = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeFromEdge = false;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Opens a web page with the given title bar text.
     */
    public void openWebPage(String url, String title) {
        Intent intent = new Intent(this, BaseStaticPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Opens an ad's page.
     */
    public void openAdPage(String url, String title) {
        Intent intent = new Intent(this, ADPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Opens a news article; imgUrl and title are what sharing the article shows.
     */
    public void openNewsDetail(String url, String id, String imgUrl, String title, String queryUrl) {
        Intent intent = new Intent(this, NewDetaActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("imgurl", imgUrl);
        intent.putExtra("title", title);
        intent.putExtra("queryUrl", queryUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
