/*
 * Holds the device's province and city, each as a numeric id and a display name, with getters
 * only.
 */
package com.meldebex.pike.bean;

/**
 * City of the device: {data:{province,provincename,city,cityname}}.
 */
public class Location extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * province and city are ints, so a missing key reads as 0 rather than null.
         */
        private int province;
        private String provincename;
        private int city;
        private String cityname;

        public int getProvince() {
            return province;
        }

        public String getProvincename() {
            return provincename;
        }

        public int getCity() {
            return city;
        }

        public String getCityname() {
            return cityname;
        }
    }
}
