/*
 * Wraps one condition string, set once in the constructor and read back unchanged.
 */
package com.meldebex.pike.ui.eventbus;

public class ConditionEvent {

    private String condition;
    public ConditionEvent(String condition) {
        super();
        this.condition = condition;
    }
    public String getCondition() {
        return condition;
    }
}
