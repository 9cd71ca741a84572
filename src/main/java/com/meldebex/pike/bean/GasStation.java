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
        }
    }
}
