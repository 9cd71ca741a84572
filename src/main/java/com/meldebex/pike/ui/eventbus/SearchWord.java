/*
 * Holds one search word string, fixed at construction with no setter.
 */
package com.meldebex.pike.ui.eventbus;

public class SearchWord {
    private String word;

    public SearchWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
