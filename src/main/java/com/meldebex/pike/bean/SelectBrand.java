/*
 * Holds the brands in two nested levels: each DataEntity is one initial letter with its brands,
 * and each SignListEntity is one brand with id, name and logo URL. There are only getters, so a
 * reader can see the values but cannot set them through these classes.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of get-signlist: {data:[{letter, signList:[...]}]}, the brands grouped by initial.
 */
public class SelectBrand extends RBResponse {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String letter;
        private List<SignListEntity> signList;

        public String getLetter() {
            return letter;
        }

        public List<SignListEntity> getSignList() {
            return signList;
        }

        /**
         * A brand.
         */
        public static class SignListEntity {
            /**
             * signid is an int, so if it is never assigned it reads as 0, which looks the same as
             * a real id of 0.
             */
            private int signid;
            private String signname;
            private String imgurl;

            public int getSignid() {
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
