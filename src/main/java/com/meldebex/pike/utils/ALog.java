package com.meldebex.pike.utils;

/**
 * The log level of the app, set once at start-up (LogUtils level numbers: 0 off, 1 error up to 5
 * verbose).
 */
public class ALog {
    private static int level = LogUtils.LEVEL_OFF;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }
}
