package com.meldebex.pike.bean;

import java.util.List;

/**
 * Cities of a province (inquery/get-city-list): {data:[{cityID,cityNameC}]}. The first entry is
 * a placeholder that the picker drops.
 */
public class City extends RBResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String cityID;
        private String cityNameC;

        public String getCityID() {
            return cityID;
        }

        public String getCityNameC() {
            return cityNameC;
        }
    }
}
