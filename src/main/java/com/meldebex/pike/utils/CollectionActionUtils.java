package com.meldebex.pike.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Records what the user does (a page opened, a filter tapped, a model added to PK) as an
 * analytics event named by action, with the id or label as its value.
 */
public class CollectionActionUtils {

    public static void collectAction(Context context, String action, String value) {
        StatService.onEvent(context, action, value);
    }
}
