// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: request entry point on top of
// OkHttp, with OkGo's response cache kept in memory for the process.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkGo {
    /** OkGo's default timeout for connect, read and write. */
    public static final long DEFAULT_MILLISECONDS = 60000;

    private static final OkGo INSTANCE = new OkGo();
    private static OkHttpClient okHttpClient;
    private static Handler delivery;
    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Cancels the calls made with this tag that are waiting or running; their callbacks don't run. */
    public void cancelTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /** Posts to the main thread, as OkGo delivers every callback. */
    public static void runOnUiThread(Runnable runnable) {
        synchronized (OkGo.class) {
            if (delivery == null) {
                delivery = new Handler(Looper.getMainLooper());
            }
        }
        delivery.post(runnable);
    }

    /** The body saved under key, or null when there is none or it is older than cacheTime ms. */
    public static Object readCache(String key, long cacheTime) {
        CacheEntry entry = CACHE.get(key);
        if (entry == null) {
            return null;
        }
        if (cacheTime != Request.CACHE_NEVER_EXPIRE && entry.savedAt + cacheTime < System.currentTimeMillis()) {
            return null;
        }
        return entry.data;
    }

    public static void writeCache(String key, Object data) {
        CACHE.put(key, new CacheEntry(data, System.currentTimeMillis()));
    }

    private static final class CacheEntry {
        final Object data;
        final long savedAt;

        CacheEntry(Object data, long savedAt) {
            this.data = data;
            this.savedAt = savedAt;
        }
    }
}
