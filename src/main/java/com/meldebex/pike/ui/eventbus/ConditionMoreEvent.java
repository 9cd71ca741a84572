/*
 * Pairs a position with one option bean from the Conditions more data; both are fixed at
 * construction and exposed only through getters.
 */
package com.meldebex.pike.ui.eventbus;

import com.meldebex.pike.bean.Conditions;

public class ConditionMoreEvent {
    private Conditions.DataBean.MoreBean.OptionBeanXXXX option;
    private int position;

    public ConditionMoreEvent(int position, Conditions.DataBean.MoreBean.OptionBeanXXXX option) {
        this.position = position;
        this.option = option;
    }

    public Conditions.DataBean.MoreBean.OptionBeanXXXX getOption() {
        return option;
    }

    public int getPosition() {
        return position;
    }
}
