package com.meldebex.pike;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.LoginAuthUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendStandIn;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on a free loopback port and points the app's one setting at it. */
public final class Backend {
    private Backend() {
    }

    public static BackendStandIn start() throws Exception {
        // FileProvider keeps the roots it read per authority in a static cache; each test has its own data dir,
        // so a root kept from an earlier test would refuse this test's files
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
        // the double-tap guards keep the wall-clock time of the last tap in statics: a tap of an earlier test
        // must not swallow this test's first tap
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(LoginAuthUtils.class, "lastClickTime", 0L);
        // screens an earlier test left open are still on the app's one event bus, and one that cancels an event's
        // delivery would take this test's taps: each test starts with a new bus
        ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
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

    /**
     * Logs in as the login screen does: act=login through HttpLoader, then the answer's token, session_id,
     * meldebex_token and user_name stored in the app's preferences.
     */
    public static void login(String mobile, String password) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("act", "login");
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("source", "app");
        AtomicReference<Register> answer = new AtomicReference<>();
        HttpLoader.post("https://api.example/c4/user-v1/execute", params, Register.class, 257, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                answer.set((Register) response);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                throw new AssertionError(error);
            }
        });
        idleUntil(() -> answer.get() != null);
        Register.DataBean data = answer.get().getData();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUitl.putString(context, "token", data.getToken());
        SharedPreferencesUitl.putString(context, "session_id", data.getSession_id());
        SharedPreferencesUitl.putString(context, "meldebex_token", data.getMeldebex_token());
        SharedPreferencesUitl.putString(context, "user_name", data.getUsername());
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
