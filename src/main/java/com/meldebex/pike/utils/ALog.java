package com.meldebex.pike.utils;

/**
 * The log level of the app, set once at start-up (LogUtils level numbers: 0 off, 1 error up to 5
 * verbose). It governs which of LogUtils' messages are printed.
 */
public class ALog {

    public static void setLevel(int newLevel) {
        LogUtils.setLevel(newLevel);
    }
}
