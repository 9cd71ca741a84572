package com.meldebex.pike.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The one request class of the app, on Volley. get puts the params into the query string, post
 * sends them form-encoded, and request does a post when it has params and a get when it has none.
 * The params map is copied when the call is made, so a caller may clear and refill its map for
 * the next request at once. The answer is parsed with Gson into the given bean and handed to the
 * listener on the main thread; a network or parse failure reaches onGetResponseError. Every
 * request is tagged with its request code, which cancelRequest takes.
 */
public class HttpLoader {

    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;
    private static final Gson gson = new Gson();

    public interface ResponseListener {
        void onGetResponseSuccess(int requestCode, RBResponse response);

        void onGetResponseError(int requestCode, VolleyError error);
    }

    /**
     * The backend setting, read here only. When the system property pike.backend is set (for
     * example "http://127.0.0.1:34567"), the scheme and host of the url are replaced by it and the
     * path and query are kept: "https://api.example/c4/data-v1/execute?act=news-type" becomes
     * "http://127.0.0.1:34567/c4/data-v1/execute?act=news-type". Unset, the url stays as written.
     */
    public static String rewrite(String url) {
        String backend = System.getProperty("pike.backend");
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int pathStart = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend + url.substring(pathStart);
    }

    public static void get(String url, Map<String, String> params, Class<? extends RBResponse> clazz, int requestCode, ResponseListener listener) {
        get(url, params, clazz, requestCode, listener, false);
    }

    /**
     * shouldCache lets Volley keep the answer in its cache for the next identical request.
     */
    public static void get(String url, Map<String, String> params, Class<? extends RBResponse> clazz, int requestCode, ResponseListener listener, boolean shouldCache) {
        send(Request.Method.GET, url, params, clazz, requestCode, listener, shouldCache);
    }

    public static void post(String url, Map<String, String> params, Class<? extends RBResponse> clazz, int requestCode, ResponseListener listener) {
        post(url, params, clazz, requestCode, listener, false);
    }

    public static void post(String url, Map<String, String> params, Class<? extends RBResponse> clazz, int requestCode, ResponseListener listener, boolean shouldCache) {
        send(Request.Method.POST, url, params, clazz, requestCode, listener, shouldCache);
    }

    public static void request(String url, Map<String, String> params, Class<? extends RBResponse> clazz, int requestCode, ResponseListener listener) {
        request(url, params, clazz, requestCode, listener, false);
    }

    /**
     * A post when params are given, a get of the url as written when params is null.
     */
    public static void request(String url, Map<String, String> params, Class<? extends RBResponse> clazz, int requestCode, ResponseListener listener, boolean shouldCache) {
        send(params == null ? Request.Method.GET : Request.Method.POST, url, params, clazz, requestCode, listener, shouldCache);
    }

    /**
     * Drops every queued or running request sent with this request code; its listener is not
     * called.
     */
    public static void cancelRequest(int requestCode) {
        if (requestQueue != null) {
            // the queue's cancelAll(tag) compares tags by identity, which boxed codes above 127 fail
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return Integer.valueOf(requestCode).equals(request.getTag());
                }
            });
        }
    }

    /**
     * Volley image loader over the same queue, with an in-memory cache of an eighth of the heap.
     * Image urls are loaded as written.
     */
    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    private static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AutomakerApplication.getAppContext());
        }
        return requestQueue;
    }

    private static void send(int method, String url, Map<String, String> params, Class<? extends RBResponse> clazz, final int requestCode, final ResponseListener listener, boolean shouldCache) {
        // The copy is taken now; null values are left out.
        final Map<String, String> sent = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    sent.put(entry.getKey(), entry.getValue());
                }
            }
        }
        String target = rewrite(url);
        if (method == Request.Method.GET && !sent.isEmpty()) {
            target = target + (target.contains("?") ? "&" : "?") + encode(sent);
        }
        BeanRequest request = new BeanRequest(method, target, method == Request.Method.POST ? sent : null, clazz, requestCode, listener);
        request.setTag(requestCode);
        request.setShouldCache(shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        getRequestQueue().add(request);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * One request: form body for a post, the stored login token as the Authorization header, the
     * answer parsed into the bean class.
     */
    private static class BeanRequest extends Request<RBResponse> {
        private final Map<String, String> form;
        private final Class<? extends RBResponse> clazz;
        private final int requestCode;
        private final ResponseListener listener;
        // taken when the request is made, as the params are: a logout that clears it later doesn't touch this request
        private final String token = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "meldebex_token", "");

        BeanRequest(int method, String url, Map<String, String> form, Class<? extends RBResponse> clazz, final int requestCode, final ResponseListener listener) {
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onGetResponseError(requestCode, error);
                    }
                }
            });
            this.form = form;
            this.clazz = clazz;
            this.requestCode = requestCode;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() {
            return form;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", token);
            headers.put("versionid", "23");
            return headers;
        }

        @Override
        protected Response<RBResponse> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                RBResponse bean = gson.fromJson(json, clazz);
                if (bean == null) {
                    return Response.error(new ParseError(response));
                }
                return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(RBResponse response) {
            if (listener != null) {
                listener.onGetResponseSuccess(requestCode, response);
            }
        }
    }
}
