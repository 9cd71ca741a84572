// Stands in for AlphaTabsIndicator of AlphaTabs (com.yinglan.alphatabs), which no registry here
// serves. Written from the app's callers: only the members they use.
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar: a row whose AlphaTabView children (from the layout) are the tabs. Tapping a
 * tab selects it and tells the OnTabChangedListner; the first tab starts selected.
 */
public class AlphaTabsIndicator extends LinearLayout {

    private final List<AlphaTabView> tabViews = new ArrayList<>();
    private OnTabChangedListner listener;
    private int currentItem;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof AlphaTabView)) {
                continue;
            }
            final int index = tabViews.size();
            tabViews.add((AlphaTabView) child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == currentItem) {
                        return;
                    }
                    setTabCurrenItem(index);
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }
                }
            });
        }
        setTabCurrenItem(0);
    }

    /**
     * The tab at index, counting AlphaTabView children only.
     */
    public AlphaTabView getTabView(int index) {
        return tabViews.get(index);
    }

    /**
     * Shows the tab at index as selected without telling the listener.
     */
    public void setTabCurrenItem(int index) {
        currentItem = index;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }
}
