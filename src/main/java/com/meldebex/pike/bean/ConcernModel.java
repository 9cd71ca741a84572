package com.meldebex.pike.bean;

import java.util.List;

/**
 * Models the user follows.
 */
public class ConcernModel extends RBResponse {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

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

        public void setAlter(boolean alter) {
            this.alter = alter;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
