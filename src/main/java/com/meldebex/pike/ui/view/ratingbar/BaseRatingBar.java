/*
 * Draws five star outlines in a row and covers each one in the filled color up to the rating.
 * setRating clamps the value and redraws. onMeasure sizes the row from the star size and the gap.
 * onDraw rebuilds the single shared Path for each star with buildStar, paints it in the empty
 * color, then paints it again clipped to the filled fraction.
 */
package com.meldebex.pike.ui.view.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meldebex.pike.R;

/**
 * Read-only row of five stars showing a rating from 0 to 5; a fraction fills part of a star,
 * e.g. 3.5 shows three full stars and a half one.
 */
public class BaseRatingBar extends View {
    private static final int NUM_STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float starPadding;
    private final int emptyColor;
    private final int filledColor;
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = getResources().getDimension(R.dimen.rating_star_size);
        starPadding = getResources().getDimension(R.dimen.rating_star_padding);
        emptyColor = getResources().getColor(R.color.rating_star_empty);
        filledColor = getResources().getColor(R.color.rating_star_filled);
    }

    public void setRating(float rating) {
        // For example, 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps: 20 px stars with 4 px gaps give 116 px plus padding.
        // resolveSize then applies the parent's limits.
        int width = (int) (NUM_STARS * starSize + (NUM_STARS - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            float top = getPaddingTop();
            buildStar(left, top);
            paint.setColor(emptyColor);
            canvas.drawPath(star, paint);
            // This is the filled part of star i. With rating 3.5, stars 0 to 2 get 1, star 3 gets
            // 0.5, and star 4 gets 0 and is skipped.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // save and restore remove the clip again, so the next star is not cut by it.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(filledColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /**
     * A five-pointed star inside the square at left/top with side starSize.
     */
    private void buildStar(float left, float top) {
        // reset is needed because one Path serves all five stars.
        star.reset();
        float cx = left + starSize / 2;
        float cy = top + starSize / 2;
        float outer = starSize / 2;
        float inner = outer * 0.4f;
        // Ten points at 36-degree steps alternate between the outer radius and the inner one (0.4
        // of it). They start straight up, at -90 degrees.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
