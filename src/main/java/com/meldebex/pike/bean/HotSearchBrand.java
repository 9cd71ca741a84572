package com.meldebex.pike.bean;

import java.util.List;

/**
 * Hot search words: {data:[{word}]}. They are joined into the search box hint.
 */
public class HotSearchBrand extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String word;

        public String getWord() {
            return word;
        }
    }
}
