package com.meldebex.pike.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behaviour of the home feed's header above its pager, for use in a layout's
 * app:layout_behavior. It leaves the header to the CoordinatorLayout's default handling.
 */
public class HeaderPagerBehavior extends CoordinatorLayout.Behavior<View> {

    public HeaderPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
