// Stand-in for the AMap location SDK's AMapLocation: a location result with its address. The
// stand-in client fills it from the platform's LocationManager and Geocoder.
package com.amap.api.location;

import android.location.Location;

/**
 * A location result. Error code 0 is a fix; otherwise the position is empty and the code says why
 * (12: location is off or not permitted, 13: no fix to be had).
 */
public class AMapLocation extends Location {
    int errorCode;
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
