package com.meldebex.pike.bean;

import java.util.List;

/**
 * Holder of the filter rows of the more-conditions screen. Each DataEntity is one filter: paramName
 * is the request parameter, type "radio" allows one option only, and the chosen values are joined
 * with separater.
 */
public class SelectCondition extends RBResponse {

    public static class DataEntity {
        private String paramName;
        private String item;
        private String type;
        private String separater;
        private List<OptionEntity> option;

        public String getParamName() {
            return paramName;
        }

        public String getItem() {
            return item;
        }

        public String getType() {
            return type;
        }

        public String getSeparater() {
            return separater;
        }

        public List<OptionEntity> getOption() {
            return option;
        }

        /**
         * An option: its label, its value and its pictures (img normal, imgon chosen). ischecx is
         * the on-screen chosen state.
         */
        public static class OptionEntity {
            private String txt;
            private String value;
            private String img;
            private String imgon;
            private boolean ischecx;

            public String getTxt() {
                return txt;
            }

            public String getValue() {
                return value;
            }

            public String getImg() {
                return img;
            }

            public String getImgon() {
                return imgon;
            }

            public boolean ischecx() {
                return ischecx;
            }

            public void setIschecx(boolean ischecx) {
                this.ischecx = ischecx;
            }
        }
    }
}
