package com.meldebex.pike.bean;

/**
 * Answer of the share-poster request: data is the poster picture URL, "" when there is none.
 */
public class ShareInfo extends RBResponse {
    private String data;

    public String getData() {
        return data;
    }
}
