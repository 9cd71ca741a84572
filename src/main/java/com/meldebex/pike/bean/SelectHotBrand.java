package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the hot-brand request of the price-cut drawer.
 */
public class SelectHotBrand extends RBResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A hot brand: its id, name and logo.
     */
    public static class DataBean {
        private int id;
        private String signname;
        private String imgurl;

        public int getId() {
            return id;
        }

        public String getSignname() {
            return signname;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
