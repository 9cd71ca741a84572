// Stand-in for the AMap location SDK's AMapLocationClient. It hands on to the platform: the newest
// last known position of the enabled providers of LocationManager, with its address from Geocoder.
// Without location permission or with every provider off it answers error code 12; with no known
// position, error code 13.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * One-shot location client. The result arrives on the main thread.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /** Whether the privacy notice naming this SDK was shown, and whether the user agreed. */
    public static void updatePrivacyShow(Context context, boolean shown, boolean containsPrivacy) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Stops the listener from hearing about this client's fixes. */
    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** A fix still on its way is not handed on. */
    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Locates once on a worker thread (the address lookup may use the network) and hands the
     * result to the listener.
     */
    public void startLocation() {
        final AMapLocationClientOption requestOption = option;
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = locate(requestOption);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            listener.onLocationChanged(result);
                        }
                    }
                });
            }
        }).start();
    }

    private AMapLocation locate(AMapLocationClientOption requestOption) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            if (providers.isEmpty()) {
                return new AMapLocation(12);
            }
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (requestOption.mockEnable || !known.isFromMockProvider())
                        && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12);
        }
        if (best == null) {
            return new AMapLocation(13);
        }
        AMapLocation result = new AMapLocation(best);
        if (requestOption.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.country = orEmpty(address.getCountryName());
                    result.province = orEmpty(address.getAdminArea());
                    result.city = orEmpty(address.getLocality());
                    result.district = orEmpty(address.getSubLocality());
                    result.street = orEmpty(address.getThoroughfare());
                    result.streetNum = orEmpty(address.getSubThoroughfare());
                }
            } catch (Exception e) {
                // No address to be had: the fix is given without one.
            }
        }
        return result;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
