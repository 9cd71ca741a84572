package com.meldebex.pike.bean;

/**
 * Models the user follows.
 */
public class ConcernModel extends RBResponse {

    /**
     * One followed model. alter and select are list state: alter shows the check box (edit
     * mode), select marks the row as picked.
     */
    public static class DataEntity {
        private String id;
        private String title;
        private String msrp;
        private String imgurl;
        private boolean alter;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMsrp() {
            return msrp;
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
