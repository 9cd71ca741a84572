package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the later pages of search-common/search: a flat list of articles and posts.
 */
public class SearchCompositeMore extends RBResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An article (sign "article") or a post (any other sign).
     */
    public static class DataBean {
        private String sign;
        private int id;
        private String shareurl;
        private String sharetitle;
        private String img;

        public String getSign() {
            return sign;
        }

        public int getId() {
            return id;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public String getImg() {
            return img;
        }
    }
}
