package com.meldebex.pike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager inside a scrolling page that is as tall as one of its pages. resetHeight(position)
 * measures that page at its full height and sizes the pager to it; callers run it when the
 * selected page changes and once the first pages have been laid out.
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the page at position. Nothing changes while that page is not attached.
     */
    public void resetHeight(int position) {
        View page = findPage(position);
        if (page == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setLayoutParams(params);
        }
    }

    /**
     * ViewPager lays page i out at i page widths from the left edge, so the page is the non-decor
     * child whose left edge is closest to that.
     */
    private View findPage(int position) {
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        int expectedLeft = getPaddingLeft() + position * pageWidth;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            int distance = Math.abs(child.getLeft() - expectedLeft);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }
}
