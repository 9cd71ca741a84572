package com.meldebex.pike.utils;

import android.content.Context;

import com.meldebex.pike.bean.NullData;
import com.meldebex.pike.net.HttpLoader;

/**
 * Tells the ad server that an ad was shown, by requesting the ad's exposure url (pvurl). The answer
 * is not used (NullData).
 */
public class ADExposureUrlUtils {
    private static final int REQUEST_CODE = 390;

    public static void reportExposure(Context context, String exposureUrl) {
        if (exposureUrl == null || exposureUrl.isEmpty()) {
            return;
        }
        HttpLoader.get(exposureUrl, null, NullData.class, REQUEST_CODE, null);
    }
}
