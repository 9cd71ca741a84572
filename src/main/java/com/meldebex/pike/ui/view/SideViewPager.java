package com.meldebex.pike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can be stopped from swiping (setScanScroll) and that reports a drag past its
 * ends: dragging right on the first page calls onLeftSide, dragging left on the last page calls
 * onRightSide.
 */
public class SideViewPager extends ViewPager {
    private boolean scanScroll = true;
    private onSideListener sideListener;
    private float downX;
    private final int sideDistance;

    public interface onSideListener {
        void onLeftSide();

        void onRightSide();
    }

    public SideViewPager(Context context) {
        this(context, null);
    }

    public SideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        sideDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    /**
     * false keeps the pager on its page and lets the touch go to the page's content.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public void setOnSideListener(onSideListener sideListener) {
        this.sideListener = sideListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scanScroll) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scanScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
                if (sideListener != null) {
                    if (getCurrentItem() == 0 && dx > sideDistance) {
                        sideListener.onLeftSide();
                    } else if (getCurrentItem() == last && dx < -sideDistance) {
                        sideListener.onRightSide();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
