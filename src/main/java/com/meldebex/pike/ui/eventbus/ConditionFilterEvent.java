/*
 * Bundles a position, a list of Condition items and a title, all set only by the constructor. The
 * list reference is stored and returned as given, so changes made through either reference are
 * shared.
 */
package com.meldebex.pike.ui.eventbus;

import com.meldebex.pike.bean.Condition;

import java.util.ArrayList;

public class ConditionFilterEvent {
    private ArrayList<Condition> conditions;
    private int position;
    private String title;

    public ConditionFilterEvent(int position, ArrayList<Condition> conditions, String title) {
        this.position = position;
        this.conditions = conditions;
        this.title = title;
    }

    public ArrayList<Condition> getConditions() {
        return conditions;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
