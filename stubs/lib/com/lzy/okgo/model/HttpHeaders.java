// Stand-in for OkGo's HttpHeaders: request headers by name, in the order they were put.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Request headers; putting a name again replaces its value.
 */
public class HttpHeaders {
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void put(String name, String value) {
        headers.put(name, value);
    }

    /** Puts every header of others. */
    public void put(HttpHeaders others) {
        headers.putAll(others.headers);
    }

    public Set<String> names() {
        return headers.keySet();
    }

    public String get(String name) {
        return headers.get(name);
    }
}
