package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of get-select-tags: everything the brand picker header shows: hot brands, hot and new
 * series, condition tags, the brands grouped by initial, and the worth-buying articles.
 */
public class SelectHead extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HotSignsBean> hot_signs;
        private List<HotBseriesBean> hot_bseries;
        private List<HotBseriesBean> new_car;
        private List<SelectTagsBean> select_tags;
        private List<SelectTagsBean> car_tags;
        private List<SignListBeanX> sign_list;
        private List<WorthBuyBean> worth_buy;

        public List<HotSignsBean> getHot_signs() {
            return hot_signs;
        }

        public List<HotBseriesBean> getHot_bseries() {
            return hot_bseries;
        }

        public List<HotBseriesBean> getNew_car() {
            return new_car;
        }

        public List<SelectTagsBean> getSelect_tags() {
            return select_tags;
        }

        public List<SelectTagsBean> getCar_tags() {
            return car_tags;
        }

        public List<SignListBeanX> getSign_list() {
            return sign_list;
        }

        public List<WorthBuyBean> getWorth_buy() {
            return worth_buy;
        }

        /**
         * A hot brand. type and value make the brand condition; value is "" for the last,
         * all-brands cell.
         */
        public static class HotSignsBean {
            private String id;
            private String type;
            private String value;
            private String signname;
            private String imgurl;

            public String getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getSignname() {
                return signname;
            }
        }

        /**
         * A hot or new series; id is the String "id" extra of CarSpecificsActivity.
         */
        public static class HotBseriesBean {
            private String id;
            private String name;
            private String imgurl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }
        }

        /**
         * A condition tag: its label and the condition type and value it selects ("" for the
         * more-conditions cell).
         */
        public static class SelectTagsBean {
            private String txt;
            private String type;
            private String value;

            public String getTxt() {
                return txt;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * The brands of one initial.
         */
        public static class SignListBeanX {
            private String letter;
            private List<SignListBean> signList;

            public String getLetter() {
                return letter;
            }

            public List<SignListBean> getSignList() {
                return signList;
            }

            /**
             * A brand with its origin, class, live notice and energy tags.
             */
            public static class SignListBean {
                private int signid;
                private String signname;
                private String imgurl;
                private String area_category;
                private String classify;
                private List<LiveInfoBean> live_info;
                private List<String> tags;

                public int getSignid() {
                    return signid;
                }

                public String getSignname() {
                    return signname;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getArea_category() {
                    return area_category;
                }

                public String getClassify() {
                    return classify;
                }

                public List<LiveInfoBean> getLive_info() {
                    return live_info;
                }

                public List<String> getTags() {
                    return tags;
                }

                /**
                 * A live show of the brand; tips is its state text.
                 */
                public static class LiveInfoBean {
                    private String tips;

                    public String getTips() {
                        return tips;
                    }
                }
            }
        }

        /**
         * A worth-buying article; piclist holds its pictures, the first one is the cover.
         */
        public static class WorthBuyBean {
            private int id;
            private String title;
            private String short_summary;
            private List<String> piclist;
            private String url;
            private String sharetitle;
            private String queryUrl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getShort_summary() {
                return short_summary;
            }

            public List<String> getPiclist() {
                return piclist;
            }

            public String getUrl() {
                return url;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public String getQueryUrl() {
                return queryUrl;
            }
        }
    }
}
