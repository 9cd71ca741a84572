/*
 * Carries a single tab number, set once by the constructor.
 */
package com.meldebex.pike.ui.eventbus;

public class SearchTabEvent {
    private int tab;

    public SearchTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
