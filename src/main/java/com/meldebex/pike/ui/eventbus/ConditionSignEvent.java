/*
 * Wraps one SignListBean from the Conditions data, stored by the constructor and returned
 * unchanged by its getter.
 */
package com.meldebex.pike.ui.eventbus;

import com.meldebex.pike.bean.Conditions;

public class ConditionSignEvent {
    private Conditions.DataBean.SignBean.OptionBean.SignListBean sign;

    public ConditionSignEvent(Conditions.DataBean.SignBean.OptionBean.SignListBean sign) {
        this.sign = sign;
    }

    public Conditions.DataBean.SignBean.OptionBean.SignListBean getSign() {
        return sign;
    }

}
