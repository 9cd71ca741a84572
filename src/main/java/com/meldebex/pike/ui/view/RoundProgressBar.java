/*
 * Measures and draws a label above a ring whose arc shows a score out of 5, with the value written
 * in the ring's middle. onMeasure and onDraw use the same layout: 1.5 text heights for the label,
 * then a ring of the dimension's diameter plus its stroke width. The setters store their values
 * and request a redraw; the score is clamped only when it is drawn.
 */
package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meldebex.pike.R;

/**
 * One score of a car as a ring: the name above (setTopText, e.g. "外观"), below it a ring filled
 * in proportion to the score out of 5 (setCurrentProgress, e.g. 4.5 fills 90 %) with the score in
 * its middle.
 */
public class RoundProgressBar extends View {
    /**
     * The score that fills the whole ring.
     */
    private static final float MAX = 5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;
    private final float ringDiameter;
    private final int ringColor;
    private final int progressColor;
    private float currentProgress;
    private String topText = "";

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = getResources().getDimension(R.dimen.round_progress_ring_width);
        ringDiameter = getResources().getDimension(R.dimen.round_progress_diameter);
        ringColor = getResources().getColor(R.color.round_progress_ring);
        progressColor = getResources().getColor(R.color.round_progress);
        textPaint.setColor(getResources().getColor(R.color.round_progress_text));
        textPaint.setTextSize(getResources().getDimension(R.dimen.round_progress_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
    }

    /**
     * Accepts any value; values outside 0–5 are clamped to an empty or full ring in onDraw, but
     * the text shows the value as given.
     */
    public void setCurrentProgress(double progress) {
        currentProgress = (float) progress;
        invalidate();
    }

    public void setTopText(String topText) {
        this.topText = topText == null ? "" : topText;
        requestLayout();
        invalidate();
    }

    /**
     * Line height of the text paint, from ascent (negative) to descent.
     */
    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stroke is centred on the oval, so half its width sticks out on each side. A diameter
        // of 100 with a width of 10 therefore needs 110 px plus padding.
        int width = (int) (ringDiameter + ringWidth) + getPaddingLeft() + getPaddingRight();
        // The label takes 1.5 text heights, the extra half being a gap above the ring, which needs
        // its diameter plus one stroke width.
        int height = (int) (textHeight() * 1.5f + ringDiameter + ringWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float cx = getWidth() / 2f;
        // The baseline sits at padding minus the (negative) ascent, so the top of the label
        // touches the top padding.
        canvas.drawText(topText, cx, getPaddingTop() - fm.ascent, textPaint);

        // Starts half a stroke below the label area so the outer edge of the stroke stays inside
        // the space measured for it.
        float ringTop = getPaddingTop() + textHeight() * 1.5f + ringWidth / 2;
        oval.set(cx - ringDiameter / 2, ringTop, cx + ringDiameter / 2, ringTop + ringDiameter);
        paint.setColor(ringColor);
        // A full 360° track in the ring colour, with the progress arc drawn over it.
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // For example, 4.5 / 5 = 0.9 gives a 324° arc; 6 is clamped to 1 and a negative score to
        // 0.
        float fraction = Math.max(0, Math.min(1, currentProgress / MAX));
        // -90° starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * fraction, false, paint);

        // Whole scores are printed without a decimal part: 4.0 shows "4", while 4.5 shows "4.5".
        String value = currentProgress == Math.rint(currentProgress)
                ? String.valueOf((int) currentProgress) : String.valueOf(currentProgress);
        canvas.drawText(value, cx, oval.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
