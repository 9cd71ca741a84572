// Stand-in for OkGo's CacheMode: whether answers are cached.
package com.lzy.okgo.cache;

/**
 * Cache use of requests.
 */
public enum CacheMode {
    /** Always ask the server; keep nothing. */
    NO_CACHE
}
