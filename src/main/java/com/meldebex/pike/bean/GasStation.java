/*
 * Describes gas station rows, with ListBean carrying the name, address and distance as text.
 * ListBean is nested in DataBean, and neither GasStation nor DataBean declares any field.
 */
package com.meldebex.pike.bean;

/**
 * Gas stations found by a search.
 */
public class GasStation extends RBResponse {

    public static class DataBean {

        /**
         * One gas station row.
         */
        public static class ListBean {
            private String name;
            private String address;
            /**
             * Held as text as sent, so it must be parsed before it can be sorted or compared.
             */
            private String distance;

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }
        }
    }
}
