/*
 * Wraps the androidx LocalBroadcastManager in an app singleton: getInstance makes one wrapper on
 * first call and every method passes straight to the androidx manager, so intents never leave the
 * process.
 */
package com.meldebex.pike.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * In-process broadcasts between the push receiver and the open screens, handed on to the androidx
 * LocalBroadcastManager of the application context.
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final androidx.localbroadcastmanager.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        // Built on the application context, so the singleton keeps no Activity alive after that
        // screen closes.
        manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Synchronized so two first calls can't build two wrappers; the context of later calls is
     * ignored.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
