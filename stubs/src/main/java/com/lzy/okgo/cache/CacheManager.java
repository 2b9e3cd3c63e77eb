// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** In-memory cache of converted results, keyed by the request's cache key. */
public enum CacheManager {
    INSTANCE;

    /**
     * Lost on restart, unlike OkGo's database cache.
     */
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public Object get(String key) {
        return cache.get(key);
    }

    public void replace(String key, Object data) {
        if (data == null) {
            cache.remove(key);
        } else {
            cache.put(key, data);
        }
    }

    public boolean clear() {
        cache.clear();
        return true;
    }
}
