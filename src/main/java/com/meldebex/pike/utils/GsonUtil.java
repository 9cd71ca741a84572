package com.meldebex.pike.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for turning JSON strings into beans and back.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
