package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of get-prov-list: {data:[{txt,value}]}; the first entry is a placeholder that callers
 * drop.
 */
public class Province extends RBResponse {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * A province: its name and its id.
     */
    public static class DataEntity {
        private String txt;
        private String value;

        public String getTxt() {
            return txt;
        }

        public String getValue() {
            return value;
        }
    }
}
