package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the shopping-cart recommendations: series that can be added to the cart.
 */
public class ShoppingCartListBean extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A recommended series. statistics is how many users added it; enegry_type is "" for fuel
         * cars, whose view_value shows the fuel use.
         */
        public static class ListBean {
            private int id;
            private String name;
            private String msrp;
            private String image;
            private int statistics;
            private String enegry_type;
            private String auto_type_title;
            private ViewValueBean view_value;
            private List<RankInfoNewBean> rank_info_new;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getImage() {
                return image;
            }

            public int getStatistics() {
                return statistics;
            }

            public String getEnegry_type() {
                return enegry_type;
            }

            public String getAuto_type_title() {
                return auto_type_title;
            }

            public ViewValueBean getView_value() {
                return view_value;
            }

            public List<RankInfoNewBean> getRank_info_new() {
                return rank_info_new;
            }

            /**
             * A labelled figure, such as a fuel use or a range.
             */
            public static class ViewValueBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }

            /**
             * A ranking the series is in; the four keys are handed on to RankInfoActivity.
             */
            public static class RankInfoNewBean {
                private List<FontBean> font;
                private String type;
                private String type_name;
                private String level;
                private String level_name;

                public List<FontBean> getFont() {
                    return font;
                }

                public String getType() {
                    return type;
                }

                public String getType_name() {
                    return type_name;
                }

                public String getLevel() {
                    return level;
                }

                public String getLevel_name() {
                    return level_name;
                }

                /**
                 * A ranking tag. link 1 links to the ranking, link 0 to the cars with the tag in
                 * number.
                 */
                public static class FontBean {
                    private int link;
                    private String number;
                    private String txt;

                    public int getLink() {
                        return link;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public String getTxt() {
                        return txt;
                    }
                }
            }
        }
    }
}
