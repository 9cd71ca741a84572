// Stand-in for OkGo 3 (an HTTP library over okhttp), handing on to okhttp3: one shared client, the
// common headers, retries, and answers delivered on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Global settings and the request factory.
 */
public class OkGo {
    private static OkGo instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private int retryCount;

    public static OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkGo init(Application application) {
        return this;
    }

    /** How answers are cached; the stand-in keeps no cache, as NO_CACHE asks. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** How long cached answers stay; -1 forever. Nothing is cached here. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How many times a request that could not reach the server is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Headers sent with every request; a request's own header of the same name wins. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    /** A POST request to url, answered as T. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Handler of the main thread, where answers are delivered. */
    public Handler getDelivery() {
        return delivery;
    }
}
