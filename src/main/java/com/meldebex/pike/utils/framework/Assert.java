package com.meldebex.pike.utils.framework;

/**
 * Argument checks that fail fast with the caller's message.
 */
public class Assert {

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
