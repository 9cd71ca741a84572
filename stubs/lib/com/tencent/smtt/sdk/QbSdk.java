// Stand-in for the Tencent X5 (TBS) WebView SDK's QbSdk. No X5 core can be loaded here, so the
// environment reports that the X5 core failed to load and pages use the system WebView, as the
// real SDK does on such a device.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Loading of the X5 WebView core.
 */
public class QbSdk {

    /** Told when loading the X5 core has ended. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core false: the X5 core did not load and the system WebView is used. */
        void onViewInitFinished(boolean isX5Core);
    }

    /** Whether the X5 core is loaded; it never is here. */
    public static boolean isTbsCoreInited() {
        return false;
    }

    /** Starts loading the X5 core; there is none to load. */
    public static void preInit(Context context, PreInitCallback callback) {
        initX5Environment(context, callback);
    }

    /** Loads the X5 core, telling callback when done; here it reports the system WebView. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
