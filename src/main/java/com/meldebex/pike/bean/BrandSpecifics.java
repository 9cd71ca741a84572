package com.meldebex.pike.bean;

import com.meldebex.pike.ui.view.suspension.ISuspensionInterface;

import java.util.List;

/**
 * Older brand answer with maker groups on sale (ListBean) and stopped ones (StopListBean). Its
 * rank tag type RankInfoNewBean.DocBean is also used for the series page's rank tags.
 */
public class BrandSpecifics extends RBResponse {

    public static class DataBean {

        /**
         * A maker group on sale; its name is the sticky section title.
         */
        public static class ListBean implements ISuspensionInterface {
            private String name;

            @Override
            public boolean isShowSuspension() {
                return true;
            }

            @Override
            public String getSuspensionTag() {
                return name;
            }

            public static class SerieslistBean {

                public static class RankInfoNewBean {

                    /**
                     * One rank tag: link 1 marks a tag that opens the ranking page.
                     */
                    public static class DocBean {
                        private int link;
                        private String txt;

                        public int getLink() {
                            return link;
                        }

                        public String getTxt() {
                            return txt;
                        }
                    }
                }
            }
        }

        /**
         * A maker group whose series are no longer sold.
         */
        public static class StopListBean {
            private List<SerieslistBean> serieslist;

            public List<SerieslistBean> getSerieslist() {
                return serieslist;
            }

            /**
             * A stopped series row. auto_status_desc is "2" or "3" for the two stop states;
             * reduce_price and cate_name are "" when absent.
             */
            public static class SerieslistBean {
                private String seriesId;
                private String seriesName;
                private String msrp;
                private String attribute;
                private String auto_type;
                private String imgurl;
                private String auto_status_desc;
                private String reduce_price;
                private String cate_name;
                private List<RankInfoBean> rank_info;

                public String getSeriesId() {
                    return seriesId;
                }

                public String getSeriesName() {
                    return seriesName;
                }

                public String getMsrp() {
                    return msrp;
                }

                public String getAttribute() {
                    return attribute;
                }

                public String getAuto_type() {
                    return auto_type;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getAuto_status_desc() {
                    return auto_status_desc;
                }

                public String getReduce_price() {
                    return reduce_price;
                }

                public String getCate_name() {
                    return cate_name;
                }

                public List<RankInfoBean> getRank_info() {
                    return rank_info;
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
}
