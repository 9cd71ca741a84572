/*
 * Thin static wrappers over the private preferences file named config, plus putObject, which
 * writes Gson JSON into any named file.
 */
package com.meldebex.pike.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Small settings of the app (session, tokens, user name, flags) in one preferences file.
 */
public class SharedPreferencesUitl {
    private static final String PREFS_NAME = "config";

    /**
     * Each call fetches the file by name, so every getter and putter here reads and writes the
     * same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Keeps an object as JSON under key, in its own preferences file fileName.
     */
    public static void putObject(Context context, String fileName, String key, Object object) {
        // Writes to fileName rather than config, so the getters here see the value only when
        // fileName is "config"; a new Gson is built on each call.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(object)).apply();
    }
}
