package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the news related-info request: {data:{relatechexi:[...], continueview:[...],
 * isfavorite, relatenews:[...]}}. It fills the series card, the recommended models, the collect
 * icon and the related-news list of an article.
 */
public class NewsAboutInfo extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Series the article is about; only the first entry is shown.
         */
        private List<RelatechexiBean> relatechexi;
        /**
         * Recommended models shown in a grid under the series card.
         */
        private List<ContinueviewBean> continueview;
        /**
         * 0 when the user has not collected the article.
         */
        private int isfavorite;
        private List<RelatenewsBean> relatenews;

        public List<RelatechexiBean> getRelatechexi() {
            return relatechexi;
        }

        public List<ContinueviewBean> getContinueview() {
            return continueview;
        }

        public int getIsfavorite() {
            return isfavorite;
        }

        public List<RelatenewsBean> getRelatenews() {
            return relatenews;
        }

        /**
         * A series. reduce_price is "" when there is no price cut; ailpay_query is the Alipay query
         * link.
         */
        public static class RelatechexiBean {
            private int id;
            private String name;
            private String msrp;
            private String reduce_price;
            private String imgurl;
            private String ailpay_query;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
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

            public String getAilpay_query() {
                return ailpay_query;
            }
        }

        /**
         * A recommended model card: name, price and picture.
         */
        public static class ContinueviewBean {
            private int id;
            private String name;
            private String msrp;
            private String imgurl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getImgurl() {
                return imgurl;
            }
        }

        /**
         * A related article: title and picture for the list. media_type "cheshihao_news" marks
         * an author article.
         */
        public static class RelatenewsBean {
            private int id;
            private String url;
            private String media_type;
            private String title;
            private String imgurl;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getMedia_type() {
                return media_type;
            }

            public String getTitle() {
                return title;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
