package com.meldebex.pike.utils;

/**
 * Guards against double taps. A tap counts as too fast when the same button (or any button, for
 * id -1) was accepted less than the interval ago; a too-fast tap does not move the timestamp.
 */
public class ButtonUtil {
    private static final long DEFAULT_INTERVAL = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    public static boolean isFastClick() {
        return isFastClick(-1, DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(int buttonId) {
        return isFastClick(buttonId, DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(int buttonId, long interval) {
        long time = System.currentTimeMillis();
        if (lastClickTime > 0 && (buttonId == -1 || lastButtonId == buttonId) && time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
