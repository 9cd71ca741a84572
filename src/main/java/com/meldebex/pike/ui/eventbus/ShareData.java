/*
 * Holds either an index or a HisPersonalList data bean with its TextView; the index constructor
 * leaves data and view null, the other keeps index at -1.
 */
package com.meldebex.pike.ui.eventbus;

import android.widget.TextView;

import com.meldebex.pike.bean.HisPersonalList;

public class ShareData {
    private HisPersonalList.DataBean data;
    private int index = -1;
    private TextView view;


    public ShareData(int index) {
        this.index = index;
    }

    public HisPersonalList.DataBean getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public TextView getView() {
        return view;
    }
    public ShareData(HisPersonalList.DataBean data, TextView view) {
        this.data = data;
        this.view = view;
    }
}
