package com.meldebex.pike;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendStandIn;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on a free loopback port and points the app's one setting at it. */
public final class Backend {
    private Backend() {
    }

    public static BackendStandIn start() throws Exception {
        BackendStandIn server = new BackendStandIn();
        server.start(0);
        System.setProperty("pike.backend", server.getBaseUrl());
        return server;
    }

    public static void stop(BackendStandIn server) {
        System.clearProperty("pike.backend");
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper (Volley delivers there) until the condition holds or 10 s pass. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
