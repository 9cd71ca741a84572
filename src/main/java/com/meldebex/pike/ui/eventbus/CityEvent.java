/*
 * Carries a city name together with a refresh flag; both are set only by the constructor and have
 * no setters.
 */
package com.meldebex.pike.ui.eventbus;

public class CityEvent {
    private String city;
    private boolean refresh = false;

    public CityEvent(String city,boolean refresh) {
        this.city = city;
        this.refresh = refresh;
    }

    public String getCity() {
        return city;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
