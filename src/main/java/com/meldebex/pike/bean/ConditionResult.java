package com.meldebex.pike.bean;

import java.util.List;

/**
 * Cars matching the chosen conditions: {data:{num,list:[...]}}. num is the total count of
 * matching models, list one page of series.
 */
public class ConditionResult extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int num;
        private List<ListBean> list;

        public int getNum() {
            return num;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One matching series. prd_count is the number of its matching models; isNew, isSubsidy
         * and isPreOnline are 1 to show the new, new-energy and pre-sale badges. reduce_price is
         * "" when there is no price cut.
         */
        public static class ListBean {
            private String seriesId;
            private String seriesName;
            private String msrp;
            private String reduce_price;
            private String imgurl;
            private String attribute;
            private String auto_type;
            private int prd_count;
            private List<RankInfoBean> rank_info;
            private int isNew;
            private int isSubsidy;
            private int isPreOnline;

            public String getSeriesId() {
                return seriesId;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getReduce_price() {
                return reduce_price;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getAttribute() {
                return attribute;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public int getPrd_count() {
                return prd_count;
            }

            public List<RankInfoBean> getRank_info() {
                return rank_info;
            }

            public int getIsNew() {
                return isNew;
            }

            public int getIsSubsidy() {
                return isSubsidy;
            }

            public int getIsPreOnline() {
                return isPreOnline;
            }

            /**
             * A ranking place, shown as "rank_item NO.rank_value".
             */
            public static class RankInfoBean {
                private String rank_item;
                private String rank_value;

                public String getRank_item() {
                    return rank_item;
                }

                public String getRank_value() {
                    return rank_value;
                }
            }
        }
    }
}
