package com.meldebex.pike.bean;

import java.util.List;

/**
 * Saved articles of the user.
 */
public class CollectInformation extends RBResponse {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One saved article. alter and select are list state, not answer fields: alter shows the
     * check box (edit mode), select marks the article as picked.
     */
    public static class DataEntity {
        private String id;
        private String type;
        private String url;
        private String title;
        private String date;
        private String imgurl;
        private boolean alter;
        private boolean select;

        public String getId() {
            return id;
        }

        /**
         * "news" or "series".
         */
        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getImgurl() {
            return imgurl;
        }

        public boolean isAlter() {
            return alter;
        }

        public void setAlter(boolean alter) {
            this.alter = alter;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
