package com.meldebex.pike.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Answer of the get-ad request: {data:[{pic,url,title,is_exposure,pvurl,...}]}. Callers use only
 * the first entry, and data may be null when no ad is booked for the position.
 */
public class AdPager extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ad. On the start page showtype "14", "15" and "16" mark a video ad whose pic is the video
     * URL; other start ads show pic_thumb, and showtype "15" also hands on pic3_thumb. pic2 is the
     * picture kept for the login screens; cate is a URL called when the ad is taken up there.
     */
    public static class DataBean {
        private String pic;
        private String pic2;
        private String pic_thumb;
        private String pic3_thumb;
        private String url;
        private String title;
        private String cate;
        private String showtype;
        private boolean is_exposure;
        private String pvurl;

        public String getPic() {
            return pic;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPic_thumb() {
            return pic_thumb;
        }

        public String getPic3_thumb() {
            return pic3_thumb;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getCate() {
            return cate;
        }

        public String getShowtype() {
            return showtype;
        }

        public boolean isIs_exposure() {
            return is_exposure;
        }

        public String getPvurl() {
            return pvurl;
        }

        /**
         * The ad as JSON. MainActivity stores this string under the "ad" preference and the login
         * screens read it back with GsonUtil.fromJson(json, DataBean.class).
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
