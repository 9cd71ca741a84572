/*
 * Reports login state from preferences: a non-empty session_id, as quickLogin stores it, counts as
 * logged in.
 */
package com.meldebex.pike.utils;

import com.meldebex.pike.global.AutomakerApplication;

public class LoginUtils {
    /**
     * 是否登录
     */
    public static boolean isLoggedIn() {
        String sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "session_id", "");
        if (sessionId.equals("")) {
            return false;
        }
        return true;
    }
}
