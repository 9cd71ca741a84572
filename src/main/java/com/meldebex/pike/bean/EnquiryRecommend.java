/*
 * Holds the recommended-series answer, in which EnquiryRecommend wraps a DataBean whose list holds
 * one ListBean per series. Callers read it through getData and then getList, checking each level
 * for null.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Series recommended after an enquiry (act=bserieslist): {data:{list:[{id,name,imgurl,
 * priceString}]}}.
 */
public class EnquiryRecommend extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the answer has no list, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One series; priceString is its price range as shown.
         */
        public static class ListBean {
            /**
             * Held as an int here, so a missing value reads as 0, while EnquiryRecommend1 carries
             * the same field as a string.
             */
            private int id;
            private String name;
            private String imgurl;
            private String priceString;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getPriceString() {
                return priceString;
            }
        }
    }
}
