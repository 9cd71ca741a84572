package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meldebex.pike.R;

/**
 * Price range slider from 0 to 100 (万) with two thumbs. The touched thumb follows the finger
 * and cannot pass the other one; when the finger lifts, the listener gets the range, e.g.
 * onRange(20.0, 100.0). setOnSlideLocation moves both thumbs and reports the range the same way.
 */
public class DoubleSlideSeekBar extends View {
    private static final float MAX = 100f;

    /**
     * Set by a caller just before it moves the thumbs to match a picked price option, so its
     * onRange can tell that move from a drag.
     */
    public boolean slideFromOption;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final int lineColor;
    private final int rangeColor;
    private final int thumbColor;
    private final int thumbStrokeColor;
    private float leftValue = 0;
    private float rightValue = MAX;
    /**
     * 0 none, 1 the left thumb, 2 the right thumb.
     */
    private int dragging;
    private onRangeListener onRangeListener;

    public interface onRangeListener {
        void onRange(float leftValue, float rightValue);
    }

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = getResources().getDimension(R.dimen.slide_thumb_radius);
        lineHeight = getResources().getDimension(R.dimen.slide_line_height);
        lineColor = getResources().getColor(R.color.slide_line);
        rangeColor = getResources().getColor(R.color.slide_range);
        thumbColor = getResources().getColor(R.color.slide_thumb);
        thumbStrokeColor = getResources().getColor(R.color.slide_thumb_stroke);
    }

    public void setOnRangeListener(onRangeListener onRangeListener) {
        this.onRangeListener = onRangeListener;
    }

    /**
     * Places the thumbs at left and right (0–100, left not above right) and reports the range.
     */
    public void setOnSlideLocation(int left, int right) {
        leftValue = clamp(left);
        rightValue = Math.max(leftValue, clamp(right));
        invalidate();
        notifyRange();
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(MAX, value));
    }

    private void notifyRange() {
        if (onRangeListener != null) {
            onRangeListener.onRange(leftValue, rightValue);
        }
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineWidth() {
        return getWidth() - getPaddingRight() - thumbRadius - lineStart();
    }

    private float xOf(float value) {
        return lineStart() + lineWidth() * value / MAX;
    }

    private float valueOf(float x) {
        return lineWidth() <= 0 ? 0 : clamp((x - lineStart()) / lineWidth() * MAX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        canvas.drawRect(lineStart(), cy - lineHeight / 2, lineStart() + lineWidth(), cy + lineHeight / 2, paint);
        paint.setColor(rangeColor);
        canvas.drawRect(leftX, cy - lineHeight / 2, rightX, cy + lineHeight / 2, paint);
        drawThumb(canvas, leftX, cy);
        drawThumb(canvas, rightX, cy);
    }

    private void drawThumb(Canvas canvas, float x, float cy) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(thumbColor);
        canvas.drawCircle(x, cy, thumbRadius - 1, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(thumbStrokeColor);
        canvas.drawCircle(x, cy, thumbRadius - 1, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; where both sit together, the one the finger is
                // moving towards is decided by which side of them it touched.
                float toLeft = Math.abs(x - xOf(leftValue));
                float toRight = Math.abs(x - xOf(rightValue));
                if (toLeft == toRight) {
                    dragging = x < xOf(leftValue) ? 1 : 2;
                } else {
                    dragging = toLeft < toRight ? 1 : 2;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    moveThumb(x);
                    dragging = 0;
                    notifyRange();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = valueOf(x);
        if (dragging == 1) {
            leftValue = Math.min(value, rightValue);
        } else if (dragging == 2) {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
    }
}
