/*
 * Holds either an index or a data bean with its TextView, depending on the constructor: the index
 * constructor leaves data and view null, and the other constructor keeps index at its default of
 * -1.
 */
package com.meldebex.pike.ui.eventbus;

import android.widget.TextView;

import com.meldebex.pike.bean.CarMarkHisPersonalList;

public class CarMarkShareData {
    private CarMarkHisPersonalList.DataBean data;
    private int index = -1;
    private TextView view;


    public CarMarkShareData(int index) {
        this.index = index;
    }

    public CarMarkHisPersonalList.DataBean getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public TextView getView() {
        return view;
    }
    public CarMarkShareData(CarMarkHisPersonalList.DataBean data, TextView view) {
        this.data = data;
        this.view = view;
    }
}
