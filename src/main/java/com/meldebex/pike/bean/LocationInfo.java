package com.meldebex.pike.bean;

/**
 * A map point handed over by a web page as JSON: {lat,lng}.
 */
public class LocationInfo {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
