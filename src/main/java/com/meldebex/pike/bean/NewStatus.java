package com.meldebex.pike.bean;

/**
 * Plain answer of the user-v1 actions (send code, bind, unbind, register check, ad report): code
 * 200 on success, status for the outcome and message for the toast.
 */
public class NewStatus extends RBResponse {
    private int code;
    private boolean status;
    private String message;

    public int getCode() {
        return code;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
