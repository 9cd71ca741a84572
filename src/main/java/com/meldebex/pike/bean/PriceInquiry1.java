package com.meldebex.pike.bean;

/**
 * Answer of the price enquiry submit; only code is read (200 on success).
 */
public class PriceInquiry1 extends RBResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
