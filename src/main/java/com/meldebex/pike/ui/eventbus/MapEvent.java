/*
 * Carries a PhotoData1 picture bean with its list position and a selected flag, all three set only
 * by the constructor and read back through getters.
 */
package com.meldebex.pike.ui.eventbus;

import com.meldebex.pike.bean.PhotoData1;

public class MapEvent {
    public PhotoData1.DataBean.PiclistBean getPicture() {
        return picture;
    }

    private PhotoData1.DataBean.PiclistBean picture;
    private int position;


    public boolean isSelected() {
        return selected;
    }

    private boolean selected;
    public MapEvent(PhotoData1.DataBean.PiclistBean picture, int position, boolean selected) {
        this.picture = picture;
        this.position = position;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }
}
