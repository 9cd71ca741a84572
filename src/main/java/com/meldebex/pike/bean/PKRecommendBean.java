package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the hot-compare request: a titled group of recommended models and the compare page URL
 * ("" when the plain compare page is to be used).
 */
public class PKRecommendBean extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ListBean> list;
        private String compare_url;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getCompare_url() {
            return compare_url;
        }

        /**
         * A recommended model.
         */
        public static class ListBean {
            private int id;
            private String title;
            private String msrp;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMsrp() {
                return msrp;
            }
        }
    }
}
