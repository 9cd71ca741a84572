// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): there is no Umeng service
// here, so starting it does nothing.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Start-up of the Umeng common SDK. The stand-in sends nothing anywhere.
 */
public class UMConfigure {
    /** Device type for phones, as passed to {@link #init(Context, int, String)}. */
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Pre-initialisation that is allowed before the user's privacy consent. Collects nothing.
     */
    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Initialisation after the user's privacy consent. Collects nothing.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
