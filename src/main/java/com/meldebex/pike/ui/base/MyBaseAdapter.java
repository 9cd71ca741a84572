package com.meldebex.pike.ui.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters over a list of items: the item count, the items and their ids come
 * from the list, so a subclass only builds its rows in getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> list;

    public MyBaseAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
