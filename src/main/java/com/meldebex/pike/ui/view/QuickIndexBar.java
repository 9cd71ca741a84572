/*
 * Draws a vertical column of letters that share the view's height equally and turns touch
 * positions into letters. onDraw and onTouchEvent use the same cell height, so the letter drawn at
 * a point is the one reported for a touch there. touchIndex links the two: a touch sets it and
 * repaints the view, and lifting the finger resets it.
 */
package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meldebex.pike.R;

/**
 * Vertical "#" and A–Z letter bar. Touching or sliding over it reports each newly touched letter
 * to the OnLetterUpdateListener; the touched letter is drawn highlighted until the finger lifts.
 */
public class QuickIndexBar extends View {
    /**
     * 27 entries; "#" is index 0 and letters A–Z are indexes 1–26.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int selectedColor;
    /**
     * -1 means no letter is touched, so nothing is drawn highlighted.
     */
    private int touchIndex = -1;
    private OnLetterUpdateListener onLetterUpdateListener;

    /**
     * Called with the letter under the finger, e.g. "B", each time it changes.
     */
    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getResources().getColor(R.color.index_bar_text);
        selectedColor = getResources().getColor(R.color.index_bar_selected);
        paint.setTextSize(getResources().getDimension(R.dimen.index_bar_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener onLetterUpdateListener) {
        this.onLetterUpdateListener = onLetterUpdateListener;
    }

    /**
     * Splits the height inside the padding equally among the 27 letters; for example, a height of
     * 540 with no padding gives 20 px per cell.
     */
    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = cellHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? selectedColor : textColor);
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            // Subtracting half of ascent plus descent puts the glyph's vertical middle at the
            // centre of the cell instead of at its baseline.
            canvas.drawText(LETTERS[i], getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y = 65 with 20 px cells gives index 3, which is "C". Casting
                // truncates toward zero, so up to one cell above the padding still gives 0.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
                // Indexes outside the bar are ignored, and the listener is called only when the
                // letter changes, not on every move.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (onLetterUpdateListener != null) {
                        onLetterUpdateListener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                // Shows the pressed background while the finger is down, on every down or move
                // event.
                setBackgroundColor(getResources().getColor(R.color.index_bar_pressed_bg));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                break;
            default:
                break;
        }
        // Always returns true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
