// Stands in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry here
// serves. Written from the app's callers: only the members they use.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A text that, when longer than three lines, shows its first three lines ending in "...展开";
 * a tap shows it whole ending in "收起", and another tap folds it again. In a list, bind the row's
 * item first so the item keeps its folded or unfolded state when the row is reused.
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";
    private static final int ACTION_COLOR = Color.parseColor("#1590E3");

    /** Unfolded state per bound item. */
    private static final Map<Object, Boolean> EXPANDED = new WeakHashMap<>();

    private Object boundItem;
    private String content = "";
    private boolean expanded;
    private boolean expandable;
    private int textWidth;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expandable) {
                    return;
                }
                expanded = !expanded;
                if (boundItem != null) {
                    EXPANDED.put(boundItem, expanded);
                }
                updateText();
            }
        });
    }

    /**
     * Ties the view to a list item, whose folded or unfolded state it takes over and keeps.
     */
    public void bind(Object item) {
        boundItem = item;
        Boolean state = EXPANDED.get(item);
        expanded = state != null && state;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        updateText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0 && width != textWidth) {
            textWidth = width;
            updateText();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateText() {
        if (textWidth <= 0) {
            setShownText(content);
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(content, 0, content.length(), getPaint(), textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        expandable = layout.getLineCount() > COLLAPSED_LINES;
        if (!expandable) {
            setShownText(content);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        String action;
        if (expanded) {
            text.append(content).append(' ');
            action = COLLAPSE;
        } else {
            int lineStart = layout.getLineStart(COLLAPSED_LINES - 1);
            int end = layout.getLineEnd(COLLAPSED_LINES - 1);
            float suffixWidth = getPaint().measureText(ELLIPSIS + EXPAND);
            while (end > lineStart && (content.charAt(end - 1) == '\n'
                    || getPaint().measureText(content, lineStart, end) + suffixWidth > textWidth)) {
                end--;
            }
            text.append(content, 0, end).append(ELLIPSIS);
            action = EXPAND;
        }
        int start = text.length();
        text.append(action);
        text.setSpan(new ForegroundColorSpan(ACTION_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setShownText(text);
    }

    private void setShownText(CharSequence text) {
        if (!text.toString().equals(getText().toString())) {
            setText(text);
        }
    }
}
