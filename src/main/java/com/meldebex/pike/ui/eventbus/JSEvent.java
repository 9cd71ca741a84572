/*
 * Carries one script string, fixed at construction and read via getScript.
 */
package com.meldebex.pike.ui.eventbus;

public class JSEvent {
    private String script;

    public JSEvent(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }
}
