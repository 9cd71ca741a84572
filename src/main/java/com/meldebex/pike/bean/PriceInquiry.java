package com.meldebex.pike.bean;

/**
 * Answer of the price enquiry submit: code 200 and data 1 when the enquiry was taken.
 */
public class PriceInquiry extends RBResponse {
    private int code;
    private String message;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
