/*
 * Carries refresh data whose filled fields depend on the constructor used: type is always set, and
 * each of the three constructors fills a different subset of url, count, message, items and total.
 * Fields a constructor skips keep Java defaults (null, 0, false), and title is only ever set
 * through setTitle.
 */
package com.meldebex.pike.ui.eventbus;

import com.meldebex.pike.bean.SmallVideoItem;

import java.util.List;

public class HomeRefreshEvent {
    private int type;
    private String url;
    private String message;
    private int count;
    private String title;
    private int total;
    private List<SmallVideoItem.DataBeanX.DataBean> items;
    private boolean refreshing = false;

    public HomeRefreshEvent(int type,String url) {
        this.url = url;
        this.type=type;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
    public List<SmallVideoItem.DataBeanX.DataBean> getItems() {
        return items;
    }
    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * AccountLoginFragment posts this form after login as (4, -1, false, ""); url, items, total
     * and title stay at their defaults.
     */
    public HomeRefreshEvent(int type,int count,boolean refreshing,String msg) {
        this.count = count;
        this.refreshing = refreshing;
        this.type = type;
        this.message = msg;
    }

    /**
     * Leaves message and title null and refreshing false.
     */
    public HomeRefreshEvent(int type,String url, List<SmallVideoItem.DataBeanX.DataBean> items, int count, int total) {
        this.url = url;
        this.type = type;
        this.items = items;
        this.count = count;
        this.total = total;
    }
}
