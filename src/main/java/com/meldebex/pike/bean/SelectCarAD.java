package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the pick-a-car ad request; only the first ad is shown, as a dialog.
 */
public class SelectCarAD extends RBResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An ad: its picture and its link.
     */
    public static class DataBean {
        private String img;
        private String link_url;

        public String getImg() {
            return img;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
