package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Color;

/**
 * The pick-a-car tab title: a SimplePagerTitleView that brings its own colours, dark grey
 * normally and near-black when selected, so callers only set the text, sizes and bold.
 */
public class SimplePagerTitleView1 extends SimplePagerTitleView {

    public SimplePagerTitleView1(Context context) {
        super(context);
        setNormalColor(Color.parseColor("#787878"));
        setSelectedColor(Color.parseColor("#333333"));
    }
}
