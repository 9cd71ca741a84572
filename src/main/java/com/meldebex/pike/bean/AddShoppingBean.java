package com.meldebex.pike.bean;

/**
 * Answer of the shopping-car add and check requests: {status,message}. status tells whether the
 * series is (now) in the cart; message is the server's text for the user.
 */
public class AddShoppingBean extends RBResponse {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
