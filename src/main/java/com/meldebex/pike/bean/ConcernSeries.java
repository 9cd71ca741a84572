package com.meldebex.pike.bean;

/**
 * Series the user follows.
 */
public class ConcernSeries extends RBResponse {

    /**
     * One followed series. alter and select are list state: alter shows the check box (edit
     * mode), select marks the row as picked.
     */
    public static class DataEntity {
        private String title;
        private String msrp;
        private String imgurl;
        private boolean alter;
        private boolean select;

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
