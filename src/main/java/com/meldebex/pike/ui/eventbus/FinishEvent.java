/*
 * Has no fields; an instance carries meaning only through its type.
 */
package com.meldebex.pike.ui.eventbus;

public class FinishEvent {

    public FinishEvent() {
        super();
    }
}
