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
         * A price-cut offer; url is its detail page, price the cut as shown (e.g. "降1.2万").
         */
        public static class ListEntity {
            private String url;
            private String title;
            private String img;
            private String price;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
