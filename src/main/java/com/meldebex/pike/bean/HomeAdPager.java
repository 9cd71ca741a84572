/*
 * Holds the home pop-up ad answer as a list of DataBean entries, each with an image, a link and a
 * title.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Home pop-up ad: {data:[{pic,url,title}]}. Only the first entry is shown.
 */
public class HomeAdPager extends RBResponse {

    /**
     * Null or empty when there is no ad, so check it before taking the first entry.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pic;
        private String url;
        private String title;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
