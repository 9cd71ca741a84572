/*
 * Carries a single int type, set at construction with no setter.
 */
package com.meldebex.pike.ui.eventbus;

public class EnquiryEvent {
    private int type;

    public EnquiryEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
