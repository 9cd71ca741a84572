package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of getjiangjialist: {data:{list:[...]}}, one page of price-cut offers.
 */
public class ReducePrice extends RBResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * A price-cut offer; url is its detail page.
         */
        public static class ListEntity {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
