/*
 * Draws a column of index tags in equal-height cells and maps a touch's Y position back to one of
 * those cells. setSourceData runs the nested data helper to fill missing pinyin and tags, then
 * initIndexDatas rebuilds the drawn list either from those tags or from the fixed A–Z plus "#".
 * onDraw and onTouchEvent use the same cell-height formula, so the drawn cells and the touched
 * cells line up. onPressed runs only when the touched cell changes, and up or cancel resets the
 * background, the hint and the pressed cell together.
 */
package com.meldebex.pike.ui.view.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical letter bar beside a list. Touching a letter shows it in the hint TextView and reports
 * it to the listener; without a listener the bar scrolls the layout manager to the first row of
 * the source data with that tag. With setNeedRealIndex(true) the bar shows only the tags that
 * occur in the source data, in data order; otherwise it shows A–Z and "#".
 */
public class IndexBar extends View {
    /**
     * Starting content set in the constructor, so the bar draws 27 cells before any data is set.
     */
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IndexBarDataHelper dataHelper = new IndexBarDataHelper();
    /**
     * Tags drawn top to bottom; a tag's position here is the index passed to the listener.
     * initIndexDatas replaces this list rather than clearing it.
     */
    private List<String> indexDatas = new ArrayList<>();
    private boolean needRealIndex;
    /**
     * The caller's list is stored, not a copy, so sorting that list in place later changes which
     * row the fallback scroll reaches.
     */
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private onIndexPressedListener mOnIndexPressedListener;
    /**
     * Cell under the finger, or -1 between touches; it stops repeat callbacks while the finger
     * stays inside one cell.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.index_bar_text));
        paint.setTextSize(getResources().getDimension(R.dimen.index_bar_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
        Collections.addAll(indexDatas, DEFAULT_INDEX);
    }

    /**
     * Reports the letter under the finger while it moves, and the end of the touch.
     */
    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }

    public IndexBar setmOnIndexPressedListener(onIndexPressedListener listener) {
        this.mOnIndexPressedListener = listener;
        return this;
    }

    /**
     * The TextView that shows the pressed letter; it is hidden again when the touch ends.
     */
    public IndexBar setPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        // In real mode with no source data yet, the current tags stay until setSourceData is
        // called.
        initIndexDatas();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Rows whose tag is still unset are converted first. The list is not sorted here.
     */
    public IndexBar setSourceData(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        // convert must run before initIndexDatas, because the real index reads each row's tag and
        // skips rows whose tag is null.
        dataHelper.convert(sourceDatas);
        initIndexDatas();
        return this;
    }

    public IndexBarDataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * In real mode, the bar follows the order in which tags first appear in the data: rows tagged
     * B, A, B give a bar of B, A. The source should therefore be sorted first.
     */
    private void initIndexDatas() {
        if (needRealIndex && sourceDatas != null) {
            indexDatas = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !indexDatas.contains(tag)) {
                    indexDatas.add(tag);
                }
            }
        } else if (!needRealIndex) {
            indexDatas = new ArrayList<>();
            Collections.addAll(indexDatas, DEFAULT_INDEX);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        // Example: 540 px inside the padding with 27 tags gives 20 px cells, so cell 3 is centred
        // at paddingTop + 70.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < indexDatas.size(); i++) {
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            // ascent is negative, so subtracting half of ascent + descent moves the baseline down
            // until the glyph is centred on centerY.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(indexDatas.get(i), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(getResources().getColor(R.color.index_bar_pressed_bg));
                float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
                // Same cell height as onDraw: y = 65 with paddingTop 5 and 20 px cells gives cell
                // 3. A drag above or below the bar lands outside 0..size-1, and the clamps below
                // pull it back to the end cells.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= indexDatas.size()) {
                    index = indexDatas.size() - 1;
                }
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onPressed(index, indexDatas.get(index));
                }
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                pressedIndex = -1;
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                if (mOnIndexPressedListener != null) {
                    mOnIndexPressedListener.onMotionEventEnd();
                }
                return true;
            default:
                return true;
        }
    }

    private void onPressed(int index, String text) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(text);
        }
        // If a listener is set, the built-in scroll does not run.
        if (mOnIndexPressedListener != null) {
            mOnIndexPressedListener.onIndexPressed(index, text);
        } else if (layoutManager != null && sourceDatas != null) {
            // The loop scrolls to the first row with the tag and puts it at the top. If no row has
            // that tag, nothing scrolls.
            for (int i = 0; i < sourceDatas.size(); i++) {
                if (text.equals(sourceDatas.get(i).getBaseIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    /**
     * Turns each row's target text into pinyin and an index tag, and sorts rows by tag and pinyin
     * with "#" rows last.
     */
    public static class IndexBarDataHelper {

        /**
         * Skips rows that opt out or already have a tag, so a second call leaves existing tags
         * alone. If the library throws, the upper-cased raw text is used instead. Example: 北京
         * becomes BEIJING with tag B, while a result that is empty or starts with a digit gets
         * "#".
         */
        void convert(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null) {
                return;
            }
            for (BaseIndexPinyinBean bean : datas) {
                if (!bean.isNeedToPinyin() || bean.getBaseIndexTag() != null) {
                    continue;
                }
                String target = bean.getTarget() == null ? "" : bean.getTarget();
                String pinyin;
                try {
                    pinyin = PinyinHelper.convertToPinyinString(target, "", PinyinFormat.WITHOUT_TONE).toUpperCase();
                } catch (PinyinException e) {
                    pinyin = target.toUpperCase();
                }
                bean.setBaseIndexPinyin(pinyin);
                String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
            }
        }

        /**
         * Sorts the list in place. For example 北京, 安徽, 重庆 become 安徽 (A), 北京 (B), 重庆 (C).
         */
        public void sortSourceData(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null) {
                return;
            }
            convert(datas);
            // "#" rows sort after all lettered rows, and within each group the full pinyin decides
            // the order. A row with a hand-set tag but no pinyin compares as "" and so comes first
            // in its group.
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                    boolean lHash = "#".equals(l.getBaseIndexTag());
                    boolean rHash = "#".equals(r.getBaseIndexTag());
                    if (lHash != rHash) {
                        return lHash ? 1 : -1;
                    }
                    String lp = l.getBaseIndexPinyin() == null ? "" : l.getBaseIndexPinyin();
                    String rp = r.getBaseIndexPinyin() == null ? "" : r.getBaseIndexPinyin();
                    return lp.compareTo(rp);
                }
            });
        }
    }
}
