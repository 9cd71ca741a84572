/*
 * An IntentService whose handler, on the service's worker thread, loads the QbSdk browser core: it
 * pre-initialises the core when it is not yet ready and then starts the environment with a
 * callback whose methods do nothing.
 */
package com.meldebex.pike.utils;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 封装腾讯的Tbs SDK
 * */
public class X5NetService extends IntentService {

    public static final String TAG = "X5NetService";

    /**
     * The name parameter is ignored; both constructors pass the same worker thread name.
     */
    public X5NetService(@NonNull String name) {
        super("X5NetService");
    }

    public X5NetService() {
        super("X5NetService");
    }
    /**
     * 预加载x5内核
     *
     * */
    public void initX5Environment() {

        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);

        }
        // Runs whether or not preInit was called above.
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean arg0) {
            // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
        }

        @Override
        public void onCoreInitFinished() {
        }
    };

    /**
     * 在工作线程中预加载x5内核
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        initX5Environment();
    }
}
