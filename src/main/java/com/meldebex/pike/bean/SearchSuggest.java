package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the search suggestions: cars whose name matches the typed text.
 */
public class SearchSuggest extends RBResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A suggested car with its price text.
     */
    public static class DataBean {
        private String name;
        private String msrp;

        public String getName() {
            return name;
        }

        public String getMsrp() {
            return msrp;
        }
    }
}
