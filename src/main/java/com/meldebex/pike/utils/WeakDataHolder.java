package com.meldebex.pike.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建一个名为 WeakDataHolder 的类，来实现一个缓存对象
 */
public class WeakDataHolder {

    private static volatile WeakDataHolder instance = null;
    /**
     * Entries are weakly held. get returns null both for unknown ids and for objects already
     * collected.
     */
    private Map<String, WeakReference<Object>> cache = new HashMap<>();

    public static WeakDataHolder getInstance() {
        if (instance == null) {
            synchronized (WeakDataHolder.class) {
                if (instance == null) {
                    instance = new WeakDataHolder();
                }
            }
        }
        return instance;
    }

    public Object get(String id) {
        WeakReference<Object> ref = cache.get(id);
        // 未存入的键返回 null
        if (ref == null) {
            return null;
        }
        return ref.get(); //获得真实的对象
    }

    /**
     * Replaces any earlier entry with the same id.
     */
    public void put(String id, Object obj) {
        cache.put(id, new WeakReference<>(obj));
    }

}
