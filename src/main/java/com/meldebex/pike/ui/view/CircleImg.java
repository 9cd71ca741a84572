package com.meldebex.pike.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The circular avatar ImageView under the short name that the account and comment screens use.
 */
public class CircleImg extends CircleImageView {

    public CircleImg(Context context) {
        super(context);
    }

    public CircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
