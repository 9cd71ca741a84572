package com.meldebex.pike.bean;

import java.util.List;

/**
 * Dealers that sell a model.
 */
public class DealerList extends RBResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One dealer. id is a number in a string; minprice is the dealer's lowest price text.
     */
    public static class DataEntity {
        private String id;
        private String name;
        private String minprice;
        private String address;
        private String telephone;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMinprice() {
            return minprice;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
