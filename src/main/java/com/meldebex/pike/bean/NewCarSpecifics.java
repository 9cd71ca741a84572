/*
 * Models the series page answer as one DataBeanX with four parts. seriesinfo is a single object
 * that holds the series header, price, share and query links, plus ten nested lists of entries.
 * product_list nests models three deep: by year, then by group, then by model. recommend and
 * relatenews are flat lists. None of the classes has a setter, and each getter returns the parsed
 * reference unchanged, so a part the answer leaves out stays null and every list has to be checked
 * before it is read.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of getbseriesinfo: the series page. seriesinfo holds the series and its service entries,
 * product_list the models by year, recommend the similar series and relatenews the articles about
 * it.
 */
public class NewCarSpecifics extends RBResponse {
    /**
     * Root of the answer; every part below is reached through this object's getters.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * A single object, not a list, unlike the other three parts.
         */
        private SeriesinfoBean seriesinfo;
        /**
         * Reaching one model takes three index steps: for example,
         * product_list.get(0).getList().get(1).getData().get(2) is the third model of the second
         * group in the first year.
         */
        private List<ProductListBean> product_list;
        /**
         * Flat lists of similar series and related articles; either may be null or empty.
         */
        private List<RecommendBean> recommend;
        private List<RelatenewsBean> relatenews;

        public SeriesinfoBean getSeriesinfo() {
            return seriesinfo;
        }

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<RelatenewsBean> getRelatenews() {
            return relatenews;
        }

        /**
         * The series. AR and ailpay_query are "" when there is no VR page or Alipay query;
         * auto_status 20 and 25 mark a pre-sale price; the lists are the live shows, coupons,
         * sign-up offers, lowest-price query, promotion, order entrances, electric figures, the old
         * and new rankings and the top article.
         */
        public static class SeriesinfoBean {
            /**
             * msrp and picnum are strings, so any arithmetic or sorting on them needs parsing
             * first.
             */
            private String name;
            private String msrp;
            private String titleimg;
            private String picnum;
            private int is_focus;
            /**
             * As an int, the pre-sale test is a plain comparison, auto_status == 20 || auto_status
             * == 25; a missing key leaves the default 0, which fails both.
             */
            private int auto_status;
            private String auto_type;
            private String auto_type_desc;
            private String oil;
            private String shareUrl;
            private String sharePic;
            /**
             * The getter for this field is getAR. Test it and ailpay_query with TextUtils.isEmpty,
             * which treats null and "" alike, so a missing key and an empty value take the same
             * path.
             */
            private String AR;
            private String ailpay_query;
            private String queryUrl;
            private String newQueryUrl;
            private String param;
            private String param_desp_url;
            /**
             * Each of the ten lists can be null or empty independently of the others, so guard
             * every one before calling get(0).
             */
            private List<XinnengyuanBean> xinnengyuan;
            private List<LiveInfo> live_info;
            private List<CardList> card_list;
            private List<SemListBean> sem_list;
            private List<LastPriceQueryBean> last_price_query;
            private List<YouHuiListBean> youhui_list;
            private List<OrderQueryBean> order_query;
            private List<RankInfoBean> rank_info;
            /**
             * The old and new rankings are separate lists with different element types; a series
             * may carry either, both or neither.
             */
            private List<RankInfoNewBean> rank_info_new;
            /**
             * A list even though it holds the top article, so read get(0) only after a size check.
             */
            private List<TopNewsBean> top_news;

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getTitleimg() {
                return titleimg;
            }

            public String getPicnum() {
                return picnum;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public int getAuto_status() {
                return auto_status;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public String getAuto_type_desc() {
                return auto_type_desc;
            }

            public String getOil() {
                return oil;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getSharePic() {
                return sharePic;
            }

            public String getAR() {
                return AR;
            }

            public String getAilpay_query() {
                return ailpay_query;
            }

            public String getQueryUrl() {
                return queryUrl;
            }

            public String getNewQueryUrl() {
                return newQueryUrl;
            }

            public String getParam() {
                return param;
            }

            public String getParam_desp_url() {
                return param_desp_url;
            }

            public List<XinnengyuanBean> getXinnengyuan() {
                return xinnengyuan;
            }

            public List<LiveInfo> getLive_info() {
                return live_info;
            }

            public List<CardList> getCard_list() {
                return card_list;
            }

            public List<SemListBean> getSem_list() {
                return sem_list;
            }

            public List<LastPriceQueryBean> getLast_price_query() {
                return last_price_query;
            }

            public List<YouHuiListBean> getYouhui_list() {
                return youhui_list;
            }

            public List<OrderQueryBean> getOrder_query() {
                return order_query;
            }

            public List<RankInfoBean> getRank_info() {
                return rank_info;
            }

            public List<RankInfoNewBean> getRank_info_new() {
                return rank_info_new;
            }

            public List<TopNewsBean> getTop_news() {
                return top_news;
            }

            /**
             * Electric figures: motor power, range, fast and slow charge time; "0" means no data.
             */
            public static class XinnengyuanBean {
                /**
                 * Each figure stands alone: range may be "0" while motor power holds a value, so
                 * test them one by one rather than as a group.
                 */
                private String diandongji_ml;
                private String xuhanglicheng;
                private String k_chongdian;
                private String m_chongdian;

                public String getDiandongji_ml() {
                    return diandongji_ml;
                }

                public String getXuhanglicheng() {
                    return xuhanglicheng;
                }

                public String getK_chongdian() {
                    return k_chongdian;
                }

                public String getM_chongdian() {
                    return m_chongdian;
                }
            }

            /**
             * A live show: its state text, title and page.
             */
            public static class LiveInfo {
                private String tips;
                private String live_title;
                private String url;

                public String getTips() {
                    return tips;
                }

                public String getLive_title() {
                    return live_title;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * A coupon of the series, listed by CouponAdapter.
             */
            public static class CardList {
                private String title;
                /**
                 * price is a String, so a coupon's value can't be summed or compared without
                 * parsing.
                 */
                private String price;

                public String getTitle() {
                    return title;
                }

                public String getPrice() {
                    return price;
                }
            }

            /**
             * A sign-up offer; cate is its tag, "" for none.
             */
            public static class SemListBean {
                /**
                 * Check cate with isEmpty(), not against null alone, since an untagged offer
                 * carries "".
                 */
                private String cate;
                private String title;
                private String url;

                public String getCate() {
                    return cate;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * The lowest-price query entry.
             */
            public static class LastPriceQueryBean {
                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * A promotion; des holds its detail lines and url is "" when the enquiry screen is to
             * be opened instead.
             */
            public static class YouHuiListBean {
                /**
                 * Unlike SemListBean, a promotion adds a des list of lines; test url with
                 * isEmpty() before opening it, since "" selects the other path.
                 */
                private String cate;
                private String title;
                /**
                 * Each String is one detail line; the list keeps answer order and may be empty.
                 */
                private List<String> des;
                private String url;

                public String getCate() {
                    return cate;
                }

                public String getTitle() {
                    return title;
                }

                public List<String> getDes() {
                    return des;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * An order entrance; type "youhui_price" opens the enquiry screen, any other type its
             * url.
             */
            public static class OrderQueryBean {
                private String cate;
                private String title;
                /**
                 * Compare with "youhui_price".equals(type) rather than type.equals(...): a null
                 * type then returns false and takes the url path instead of throwing.
                 */
                private String type;
                private String url;

                public String getCate() {
                    return cate;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * An entry of the old ranking; rank_url is its page.
             */
            public static class RankInfoBean {
                /**
                 * Only the page link is kept for the old ranking, whereas RankInfoNewBean carries
                 * tags and keys.
                 */
                private String rank_url;

                public String getRank_url() {
                    return rank_url;
                }
            }

            /**
             * An entry of the new ranking: its tags and the four keys handed on to
             * RankInfoActivity.
             */
            public static class RankInfoNewBean {
                /**
                 * font reuses DocBean from BrandSpecifics, so any change to that class also
                 * changes the items of this list.
                 */
                private List<BrandSpecifics.DataBean.ListBean.SerieslistBean.RankInfoNewBean.DocBean> font;
                /**
                 * All four keys stay strings and are not checked here, so an empty or missing one
                 * is passed on as it is.
                 */
                private String type;
                private String level;
                private String type_name;
                private String level_name;

                public List<BrandSpecifics.DataBean.ListBean.SerieslistBean.RankInfoNewBean.DocBean> getFont() {
                    return font;
                }

                public String getType() {
                    return type;
                }

                public String getLevel() {
                    return level;
                }

                public String getType_name() {
                    return type_name;
                }

                public String getLevel_name() {
                    return level_name;
                }
            }

            /**
             * The top article of the series.
             */
            public static class TopNewsBean {
                /**
                 * Has the same fields as RelatenewsBean except sharePic, which the top article
                 * lacks.
                 */
                private int id;
                private String url;
                /**
                 * May be empty; check its size before taking a picture from it.
                 */
                private List<String> piclist;
                private String sharetitle;
                private String queryUrl;

                public int getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }

                public List<String> getPiclist() {
                    return piclist;
                }

                public String getSharetitle() {
                    return sharetitle;
                }

                public String getQueryUrl() {
                    return queryUrl;
                }
            }
        }

        /**
         * The models of one year; prdstyle is the tab title.
         */
        public static class ProductListBean {
            private String prdstyle;
            /**
             * Groups within the year, each wrapping its models in its own data list, so a group
             * can be empty.
             */
            private List<ListBean> list;

            public String getPrdstyle() {
                return prdstyle;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * A group of models, listed by CarSeriesModelListAdapter.
             */
            public static class ListBean {
                private List<DataBean> data;

                public List<DataBean> getData() {
                    return data;
                }

                /**
                 * A model.
                 */
                public static class DataBean {
                    /**
                     * id is an int while msrp stays text, matching PrdinfoBean in the model
                     * answer.
                     */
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

        /**
         * A similar series.
         */
        public static class RecommendBean {
            /**
             * Keeps only the id, name and picture link of a similar series.
             */
            private int id;
            private String name;
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * An article about the series; sharePic is "" when the first list picture is to be used.
         */
        public static class RelatenewsBean {
            private int id;
            private String url;
            private List<String> piclist;
            /**
             * When sharePic is "", the share falls back to piclist.get(0); if piclist is empty
             * too, no picture is left, so both need checking.
             */
            private String sharePic;
            private String sharetitle;
            private String queryUrl;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public List<String> getPiclist() {
                return piclist;
            }

            public String getSharePic() {
                return sharePic;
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
