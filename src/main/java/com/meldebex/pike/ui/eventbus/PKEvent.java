package com.meldebex.pike.ui.eventbus;

import android.view.View;

/**
 * A model added to the PK (compare) list: the view the "+1" flies from and the model id. An id of
 * 0 means nothing was added.
 */
public class PKEvent {
    private View view;
    private int id;

    public PKEvent(View view, int id) {
        this.view = view;
        this.id = id;
    }

    public View getView() {
        return view;
    }

    public int getId() {
        return id;
    }
}
