package com.meldebex.pike.bean;

/**
 * Plain answer whose only read value is the message to show.
 */
public class Status1 extends RBResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
