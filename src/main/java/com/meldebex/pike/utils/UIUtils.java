package com.meldebex.pike.utils;

import android.content.Context;

import com.meldebex.pike.global.AutomakerApplication;

/**
 * Resource and size helpers. They use the context given by setContext while a screen holds one,
 * and the application context otherwise; screens clear theirs with setContext(null) on destroy.
 */
public class UIUtils {
    private static Context context;

    public static void setContext(Context newContext) {
        context = newContext;
    }

    private static Context getContext() {
        return context != null ? context : AutomakerApplication.getAppContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * dp to whole pixels, rounded: 16 dp at density 3 gives 48 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(String text) {
        MyToast.showShortToast(getContext(), text);
    }
}
