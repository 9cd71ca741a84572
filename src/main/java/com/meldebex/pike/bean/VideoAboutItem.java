package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the related-videos request.
 */
public class VideoAboutItem extends RBResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A related video or article (imageType "video" for a video). id is the String "id" extra of
     * WebVideoPlayActivity.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String imageType;
        private List<String> piclist;
        private String pv;
        private int plnum;
        private List<DetailBean> detail;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImageType() {
            return imageType;
        }

        public List<String> getPiclist() {
            return piclist;
        }

        public String getPv() {
            return pv;
        }

        public int getPlnum() {
            return plnum;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * Category and running time of a video.
         */
        public static class DetailBean {
            private String categoryName;
            private String time;

            public String getCategoryName() {
                return categoryName;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
