/*
 * Carries a position, title, item list, paging values and an autoPlay flag, filled by one of three
 * constructors: the boolean one sets only autoPlay, the two-argument one sets position and title,
 * and the five-argument one adds items, page and pageSize. Fields a constructor skips stay null,
 * zero or false, and url is only set through setUrl.
 */
package com.meldebex.pike.ui.eventbus;

import com.meldebex.pike.bean.SmallVideoItem;

import java.util.List;

public class LooperPicEvent {
    private String url;
    private int position;
    private String title;
    private List<SmallVideoItem.DataBeanX.DataBean> items;
    private int page;
    private int pageSize;
    private boolean autoPlay;
    /**
     * Every other field stays at its default, so position, page and pageSize read as 0 and items
     * as null.
     */
    public LooperPicEvent(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
    public String getTitle() {
        return title;
    }

    public List<SmallVideoItem.DataBeanX.DataBean> getItems() {
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getPage() {
        return page;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LooperPicEvent(int position, String title) {
        this.title = title;
        this.position = position;
    }
    public LooperPicEvent(int position, String title,List<SmallVideoItem.DataBeanX.DataBean> items,int page,int pageSize) {
        this.title = title;
        this.position = position;
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
    }
}
