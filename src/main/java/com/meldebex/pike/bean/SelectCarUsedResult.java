/*
 * Nests the used-car row type two levels deep. The outer class and DataEntity have no fields of
 * their own, so only CarListEntity carries data, and it is read through getters alone.
 */
package com.meldebex.pike.bean;

/**
 * Holder of the used-car result row shown by SelectCarUsedViewHolder.
 */
public class SelectCarUsedResult extends RBResponse {

    public static class DataEntity {

        /**
         * A used car: title, picture, place, first-licence year, mileage and price.
         */
        public static class CarListEntity {
            private String title;
            private String imgurl;
            /**
             * Province and city are kept as two fields, so a caller that shows the place must join
             * them itself.
             */
            private String provinceNameC;
            private String cityNameC;
            private String licenseyear;
            /**
             * Mileage, price and licence year are kept as text, so units and number format are
             * whatever the string holds; nothing here parses or checks them.
             */
            private String mile;
            private String price;

            public String getTitle() {
                return title;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getProvinceNameC() {
                return provinceNameC;
            }

            public String getCityNameC() {
                return cityNameC;
            }

            public String getLicenseyear() {
                return licenseyear;
            }

            public String getMile() {
                return mile;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
