package com.meldebex.pike.bean;

/**
 * Saved articles of the user.
 */
public class CollectInformation extends RBResponse {

    /**
     * One saved article. alter and select are list state, not answer fields: alter shows the
     * check box (edit mode), select marks the article as picked.
     */
    public static class DataEntity {
        private String title;
        private String date;
        private String imgurl;
        private boolean alter;
        private boolean select;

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

        public boolean isSelect() {
            return select;
        }
    }
}
