package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the car search: the matching series, brands and other products in one list.
 */
public class Search extends RBResponse {
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX {
        private List<PrdBean> prd;

        public List<PrdBean> getPrd() {
            return prd;
        }

        /**
         * One result row. type "series" and "sign" (brand) pick the row layout; dpnum is the number
         * of owner reviews; signid is the brand of the row.
         */
        public static class PrdBean {
            private int id;
            private String type;
            private String title;
            private String score;
            private String msrp;
            private int dpnum;
            private String imgurl;
            private String oil;
            private String queryUrl;
            private String auto_type;
            private int signid;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getScore() {
                return score;
            }

            public String getMsrp() {
                return msrp;
            }

            public int getDpnum() {
                return dpnum;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getOil() {
                return oil;
            }

            public String getQueryUrl() {
                return queryUrl;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public int getSignid() {
                return signid;
            }
        }
    }
}
