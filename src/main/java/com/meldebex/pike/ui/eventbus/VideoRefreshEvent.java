/*
 * Carries one url string, set by the constructor and never changed.
 */
package com.meldebex.pike.ui.eventbus;

public class VideoRefreshEvent {
    private String url;

    public VideoRefreshEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
