/*
 * Carries a fixed int type and a message; the one-argument constructor leaves the message null
 * until setMessage is called.
 */
package com.meldebex.pike.ui.eventbus;

public class EnquiryEvent1 {
    private int type;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EnquiryEvent1(int type, String msg) {
        this.type = type;
        this.message  = msg;
    }
    public EnquiryEvent1(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
}
