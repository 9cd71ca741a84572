/*
 * Carries one action string; AccountLoginFragment posts one after a successful login.
 */
package com.meldebex.pike.ui.eventbus;

public class LoginEvent {
    private String action;

    public LoginEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
