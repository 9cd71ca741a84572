package com.meldebex.pike.ui.eventbus;

/**
 * A picture category chosen in the picture depot: its position and title, and whether the
 * picking screen should close.
 */
public class ImageDepotEvent {
    private int position;
    private boolean finish;
    private String title;

    public ImageDepotEvent(int position, boolean finish, String title) {
        this.position = position;
        this.finish = finish;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFinish() {
        return finish;
    }

    public String getTitle() {
        return title;
    }
}
