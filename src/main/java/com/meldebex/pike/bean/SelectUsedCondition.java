package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the used-car conditions. Entry 1 of data holds the brands grouped by initial.
 */
public class SelectUsedCondition extends RBResponse {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private List<OptionEntity> option;

        public List<OptionEntity> getOption() {
            return option;
        }

        /**
         * The brands of one initial.
         */
        public static class OptionEntity {
            private String letter;
            private List<SignListEntity> signList;

            public String getLetter() {
                return letter;
            }

            public List<SignListEntity> getSignList() {
                return signList;
            }

            /**
             * A brand; signid goes into the request parameters as it is.
             */
            public static class SignListEntity {
                private String signid;
                private String signname;
                private String imgurl;

                public String getSignid() {
                    return signid;
                }

                public String getSignname() {
                    return signname;
                }

                public String getImgurl() {
                    return imgurl;
                }
            }
        }
    }
}
