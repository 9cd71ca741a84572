/*
 * Draws one bar per Histogram given to setData, each scaled against the largest value in the list.
 * setData swaps the list and invalidates the view, and onDraw then recomputes the maximum and the
 * layout from the current size and padding. Nothing is cached between draws.
 */
package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meldebex.pike.R;

import java.util.ArrayList;

/**
 * Histogram of the owners' scores: one vertical bar per item, its height in proportion to the
 * largest value, with the value above the bar and the item's text (e.g. "外观") below it.
 */
public class ChartView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setData turns null into an empty list, so onDraw can call isEmpty safely.
     */
    private ArrayList<Histogram> data = new ArrayList<>();

    /**
     * One bar: its value and its label.
     */
    public static class Histogram {
        private final double value;
        private final String txt;

        public Histogram(double value, String txt) {
            this.value = value;
            this.txt = txt;
        }
    }

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(getResources().getColor(R.color.chart_bar));
        textPaint.setColor(getResources().getColor(R.color.chart_text));
        textPaint.setTextSize(getResources().getDimension(R.dimen.chart_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<Histogram> data) {
        // The list itself is kept, not a copy, so later changes to it show on the next redraw.
        this.data = data == null ? new ArrayList<Histogram>() : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        // Starting at 0 means that when every value is 0 or less, max stays 0; the division is
        // then skipped and every bar is drawn flat at the bottom.
        double max = 0;
        for (Histogram h : data) {
            max = Math.max(max, h.value);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float left = getPaddingLeft();
        // One text line is reserved above the bars for the values and one below for the labels.
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        // Each item gets an equal slot, with a bar one third of the slot wide at its centre; e.g.
        // a width of 300 with 3 items gives slots of 100, bars of about 33 and centres at 50, 150
        // and 250.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) data.size();
        float barWidth = slot / 3;
        for (int i = 0; i < data.size(); i++) {
            Histogram h = data.get(i);
            float cx = left + slot * i + slot / 2;
            // Example: with top 20, bottom 220 and value 4 of max 5, barTop = 220 - 200 × 0.8 =
            // 60.
            float barTop = max <= 0 ? bottom : (float) (bottom - (bottom - top) * (h.value / max));
            canvas.drawRect(cx - barWidth / 2, barTop, cx + barWidth / 2, bottom, barPaint);
            // A baseline of barTop minus descent puts the lowest part of the value text just on
            // the bar's top.
            canvas.drawText(formatValue(h.value), cx, barTop - fm.descent, textPaint);
            // ascent is negative, so this baseline puts the top of the label at the bar's bottom.
            canvas.drawText(h.txt == null ? "" : h.txt, cx, bottom - fm.ascent, textPaint);
        }
    }

    /**
     * 4.0 shows as "4", 4.25 as "4.25".
     */
    private String formatValue(double value) {
        // rint leaves whole numbers unchanged, so only these are cast to long, which drops the
        // ".0".
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
