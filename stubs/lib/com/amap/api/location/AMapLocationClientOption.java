// Stand-in for the AMap location SDK's AMapLocationClientOption: how the client locates.
package com.amap.api.location;

/**
 * Options of a location request. The stand-in client always answers once per startLocation from
 * the platform's last known positions, so the mode and Wi-Fi scan have nothing to change.
 */
public class AMapLocationClientOption {

    /** Which sources to locate with. */
    public enum AMapLocationMode {
        /** GPS and network together. */
        Hight_Accuracy
    }

    boolean needAddress = true;
    boolean mockEnable = true;

    public void setLocationMode(AMapLocationMode mode) {
    }

    /** Whether the result carries its address (country, province, city, district, street). */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Whether to answer once; the stand-in always answers once. */
    public void setOnceLocation(boolean once) {
    }

    public void setWifiActiveScan(boolean scan) {
    }

    /** Whether positions from a mock provider are accepted. */
    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }
}
