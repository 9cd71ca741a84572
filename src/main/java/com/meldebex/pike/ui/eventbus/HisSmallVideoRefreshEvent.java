/*
 * Carries a list of SmallVideoItem data beans with a page number and a count, all assigned by the
 * only constructor.
 */
package com.meldebex.pike.ui.eventbus;

import com.meldebex.pike.bean.SmallVideoItem;

import java.util.List;

public class HisSmallVideoRefreshEvent {
    private List<SmallVideoItem.DataBeanX.DataBean> items;
    private int count = 0;
    private int page = 0;
    /**
     * The arguments run items, page, count, so the page comes before the count; the zero defaults
     * above are always overwritten.
     */
    public HisSmallVideoRefreshEvent(List<SmallVideoItem.DataBeanX.DataBean> items, int page, int count) {
        this.items = items;
        this.page = page;
        this.count = count;
    }

    public List<SmallVideoItem.DataBeanX.DataBean> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }
}
