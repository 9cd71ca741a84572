// Stands in for AlphaTabView of AlphaTabs (com.yinglan.alphatabs), which no registry here serves.
// Written from the app's callers: only the members they use.
package com.yinglan.alphatabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meldebex.pike.R;

/**
 * One tab of an AlphaTabsIndicator: an icon over a label, both in their selected form while the
 * tab is selected, with an optional red dot at the icon's top right corner. Icons, label, text
 * size and colours come from the layout (attrs tabIconNormal, tabIconSelected, tabText,
 * tabTextSize, textColorNormal, textColorSelected).
 */
public class AlphaTabView extends View {

    private final Drawable iconNormal;
    private final Drawable iconSelected;
    private final String text;
    private final int textColorNormal;
    private final int textColorSelected;
    private final int iconSize;
    private final int gap;
    private final float dotRadius;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showPoint;

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaTabView);
        iconNormal = a.getDrawable(R.styleable.AlphaTabView_tabIconNormal);
        Drawable selected = a.getDrawable(R.styleable.AlphaTabView_tabIconSelected);
        iconSelected = selected != null ? selected : iconNormal;
        String label = a.getString(R.styleable.AlphaTabView_tabText);
        text = label != null ? label : "";
        float textSize = a.getDimension(R.styleable.AlphaTabView_tabTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textColorNormal = a.getColor(R.styleable.AlphaTabView_textColorNormal, Color.parseColor("#999999"));
        textColorSelected = a.getColor(R.styleable.AlphaTabView_textColorSelected, Color.parseColor("#1590E3"));
        a.recycle();
        iconSize = (int) (24 * density);
        gap = (int) (2 * density);
        dotRadius = 4 * density;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(Color.parseColor("#F2382E"));
    }

    /**
     * Shows the red dot.
     */
    public void showPoint() {
        showPoint = true;
        invalidate();
    }

    /**
     * Hides the red dot.
     */
    public void removeShow() {
        showPoint = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int wantedHeight = getPaddingTop() + iconSize + gap + (int) Math.ceil(metrics.descent - metrics.ascent)
                + getPaddingBottom();
        int wantedWidth = getPaddingLeft() + Math.max(iconSize, (int) Math.ceil(textPaint.measureText(text)))
                + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float contentHeight = iconSize + gap + textHeight;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - contentHeight) / 2;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int iconLeft = centerX - iconSize / 2;
        int iconTop = (int) top;
        // The icon and label colour switch outright on isSelected() in this stub, with no gradual
        // alpha fade between the normal and selected forms while the pager is swiped, which the
        // AlphaTabs library draws.
        Drawable icon = isSelected() ? iconSelected : iconNormal;
        if (icon != null) {
            icon.setBounds(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
            icon.draw(canvas);
        }
        textPaint.setColor(isSelected() ? textColorSelected : textColorNormal);
        canvas.drawText(text, centerX, top + iconSize + gap - metrics.ascent, textPaint);
        if (showPoint) {
            canvas.drawCircle(iconLeft + iconSize, iconTop + dotRadius, dotRadius, dotPaint);
        }
    }
}
