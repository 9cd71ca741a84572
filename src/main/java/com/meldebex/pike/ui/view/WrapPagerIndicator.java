/*
 * Draws one rounded bar behind the selected tab title and moves it as the pages scroll. The
 * navigator hands over each title's content box through onPositionDataProvide. onPageScrolled
 * blends the boxes of the current and next title by the scroll offset into rect, and onDraw paints
 * rect in the fill color. Until position data arrives, rect stays empty.
 */
package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * MagicIndicator indicator that fills a rounded pill wrapped around the selected title's text
 * (with some padding) and slides and resizes it with the pager.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int verticalPadding;
    private final int horizontalPadding;
    /**
     * onPositionDataProvide replaces this list as a whole. It starts empty, so onPageScrolled
     * returns early until data arrives.
     */
    private List<PositionData> positionDataList = new ArrayList<>();

    public WrapPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        verticalPadding = UIUtil.dip2px(context, 6);
        horizontalPadding = UIUtil.dip2px(context, 10);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList.isEmpty()) {
            return;
        }
        int last = positionDataList.size() - 1;
        // Clamping keeps both indexes inside the list. On the last page, next is the same title as
        // current, so the pill stays put.
        PositionData current = positionDataList.get(Math.min(Math.max(position, 0), last));
        PositionData next = positionDataList.get(Math.min(Math.max(position + 1, 0), last));
        // For example, with contentLeft 100, the next title's contentLeft 200, offset 0.25 and
        // padding 20 px: left = 100 - 20 + 25 = 105.
        rect.left = current.contentLeft - horizontalPadding
                + (next.contentLeft - current.contentLeft) * positionOffset;
        rect.right = current.contentRight + horizontalPadding
                + (next.contentRight - current.contentRight) * positionOffset;
        rect.top = current.contentTop - verticalPadding
                + (next.contentTop - current.contentTop) * positionOffset;
        rect.bottom = current.contentBottom + verticalPadding
                + (next.contentBottom - current.contentBottom) * positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends full semicircles.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
