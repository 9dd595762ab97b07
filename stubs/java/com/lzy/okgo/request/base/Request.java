// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: the request builder. The call
// goes through OkHttp under the request's tag; every callback but convertResponse is posted to the
// main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * Unlike OkGo, which retries a failed call up to its configured retry count, this stub makes each
 * call once and reports the first failure.
 */
public abstract class Request<T, R extends Request> {
    /** cacheTime meaning "kept until replaced". */
    public static final long CACHE_NEVER_EXPIRE = -1;

    protected final String url;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = CACHE_NEVER_EXPIRE;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request buildRequest();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** How long (ms) a body saved by this request stays readable from the cache. */
    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Starts the call. Any status but 404 and 5xx counts as a success; 404, 5xx, a network error or
     * a failed conversion is an error, which REQUEST_FAILED_READ_CACHE answers with an unexpired
     * cached body through onCacheSuccess when there is one.
     */
    public void execute(final Callback<T> callback) {
        final String key = cacheKey != null ? cacheKey : url;
        final Object cached = cacheMode == CacheMode.NO_CACHE ? null : OkGo.readCache(key, cacheTime);
        final Request<T, R> self = this;
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
                okhttp3.Request request;
                try {
                    request = buildRequest().newBuilder().tag(tag).build();
                } catch (RuntimeException e) {
                    fail(callback, cached, null, e);
                    return;
                }
                OkGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) {
                            fail(callback, cached, null, e);
                        }
                    }

                    @Override
                    public void onResponse(final Call call, okhttp3.Response response) {
                        int code = response.code();
                        if (code == 404 || code >= 500) {
                            response.close();
                            fail(callback, cached, response, new IOException("HTTP " + code + " " + response.message()));
                            return;
                        }
                        final T body;
                        try {
                            body = callback.convertResponse(response);
                        } catch (Throwable e) {
                            fail(callback, cached, response, e);
                            return;
                        }
                        if (cacheMode != CacheMode.NO_CACHE && body != null) {
                            OkGo.writeCache(key, body);
                        }
                        final Response<T> success = Response.success(false, body, response);
                        OkGo.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!call.isCanceled()) {
                                    callback.onSuccess(success);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void fail(final Callback<T> callback, Object cached, okhttp3.Response raw, Throwable e) {
        if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
            final Response<T> fromCache = Response.success(true, (T) cached, raw);
            OkGo.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(fromCache);
                }
            });
        } else {
            final Response<T> error = Response.error(false, raw, e);
            OkGo.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
    }
}
