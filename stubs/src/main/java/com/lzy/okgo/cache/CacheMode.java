// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Same as NO_CACHE here (OkGo 2.x used HTTP cache headers for it). */
    DEFAULT,
    NO_CACHE,
    /** Request; on failure deliver the cached result through onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE,
    /** Deliver the cached result if there is one, otherwise request. */
    IF_NONE_CACHE_REQUEST,
    /** Deliver the cached result first (if any), then request. */
    FIRST_CACHE_THEN_REQUEST
}
