package com.meldebex.pike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldebex.pike.R;

/**
 * Filter header of the car pickers: a row of tabs 品牌, 级别, 价格, 排序, 更多 (positions 0–4) and
 * below it a panel. A tab tap only reports its position to the OnFilterClickListener; the caller
 * then puts the panel's content in with setLlContent (e.g. a LevelView or the price slider) and
 * opens it with showFilterLayout, which also marks the tab. Showing the tab that is already open
 * closes the panel again.
 */
public class FilterView extends LinearLayout {
    private final LinearLayout tabLayout;
    private final FrameLayout contentLayout;
    private final TextView[] tabs;
    private final int normalColor;
    private final int selectedColor;
    private int selectedIndex = -1;
    private OnFilterClickListener onFilterClickListener;

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        normalColor = getResources().getColor(R.color.filter_tab_normal);
        selectedColor = getResources().getColor(R.color.filter_tab_selected);

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.filter_bg));
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.filter_tab_height)));
        String[] titles = getResources().getStringArray(R.array.filter_tabs);
        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(normalColor);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFilterClickListener != null) {
                        onFilterClickListener.onFilterClick(position);
                    }
                }
            });
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }

        contentLayout = new FrameLayout(context);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.filter_bg));
        contentLayout.setVisibility(GONE);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    /**
     * Replaces the panel's content; the panel's visibility does not change.
     */
    public void setLlContent(View content) {
        contentLayout.removeAllViews();
        if (content != null) {
            contentLayout.addView(content);
        }
    }

    public void showFilterLayout(int position) {
        if (isFilterShowing() && position == selectedIndex) {
            hideFilterLayout();
            return;
        }
        selectTab(position);
        contentLayout.setVisibility(VISIBLE);
    }

    public void hideFilterLayout() {
        selectTab(-1);
        contentLayout.setVisibility(GONE);
    }

    public boolean isFilterShowing() {
        return contentLayout.getVisibility() == VISIBLE;
    }

    /**
     * Shows or hides the row of tabs (the pinned copy of the header is hidden while the list's
     * own header is on screen). The panel is left as it is.
     */
    public void setFilterVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    private void selectTab(int position) {
        selectedIndex = position;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? selectedColor : normalColor);
        }
    }
}
