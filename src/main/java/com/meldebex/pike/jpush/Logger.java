/*
 * Offers static verbose, debug, info, warning and error entry points that take a tag and a
 * message. Callers can keep logging calls in place without any output being produced.
 */
package com.meldebex.pike.jpush;

// Logging is switched off; all methods are no-ops.
public class Logger {

    private static final boolean debugEnabled = false;

    public static void verbose(String TAG, String message) {
    }

    public static void debug(String TAG, String message) {
    }

    public static void info(String TAG, String message) {
    }

    public static void warning(String TAG, String message) {
    }

    public static void error(String TAG, String message) {
    }
}
