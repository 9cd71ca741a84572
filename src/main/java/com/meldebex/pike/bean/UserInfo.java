package com.meldebex.pike.bean;

/**
 * The user's name and phone as handed to a brand page script in JSON.
 */
public class UserInfo {
    private String appName;
    private String appPhone;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPhone(String appPhone) {
        this.appPhone = appPhone;
    }
}
