package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * MagicIndicator tab title that, besides switching between the normal and selected colour, also
 * switches the text size (in sp) and, with setBold(true), shows the selected title in bold.
 */
public class SimplePagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView {

    private float mSelectedSize;
    private float mNormalSize;
    private boolean bold;

    public SimplePagerTitleView(Context context) {
        super(context);
    }

    /**
     * textSize is the starting text size in pixels, used until the tab is first selected or
     * deselected.
     */
    public SimplePagerTitleView(Context context, int textSize) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setmSelectedSize(float selectedSize) {
        this.mSelectedSize = selectedSize;
    }

    public void setmNormalSize(float normalSize) {
        this.mNormalSize = normalSize;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (mSelectedSize > 0) {
            setTextSize(mSelectedSize);
        }
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (mNormalSize > 0) {
            setTextSize(mNormalSize);
        }
        setTypeface(Typeface.DEFAULT);
    }
}
