package com.meldebex.pike.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for urls, phone numbers and lists.
 */
public class StringUtils {
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * The id in a page url: the last run of digits in its path, so
     * "https://m.example/app_news_12345/?v=2" gives "12345" and ".../m/space/678/" gives "678".
     * A url without digits in its path gives "".
     */
    public static String extractId(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String id = "";
        int scheme = path.indexOf("://");
        Matcher matcher = DIGITS.matcher(path.substring(scheme < 0 ? 0 : scheme + 3));
        while (matcher.find()) {
            id = matcher.group();
        }
        return id;
    }

    /**
     * The query parameters of a url; the last value wins for a repeated name.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * Hides the middle four digits of an 11-digit number: "13812345678" gives "138****5678".
     * Other lengths are returned as given.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() != 11) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The items joined with commas: [1, 2, 3] gives "1,2,3".
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
