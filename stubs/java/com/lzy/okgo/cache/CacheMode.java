// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: the cache modes the app names.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** No cache is read or written (OkGo's default). */
    NO_CACHE,
    /** Network first; when the request fails, an unexpired cached body goes to onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE
}
