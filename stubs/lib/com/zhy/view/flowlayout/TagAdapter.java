// Stands in for TagAdapter of FlowLayout (com.zhy.view.flowlayout), which no registry here serves.
// Written from the app's callers.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies a TagFlowLayout with one view per item of a list.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The view showing t, the item at position.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
