package com.meldebex.pike.bean;

/**
 * VR page reference that a brand page script passes as JSON: the page URL and the type and id to
 * share it by.
 */
public class VRInfo {
    private String url;
    private String type;
    private String id;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
