// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: GET and POST through
// OkHttp, callbacks on the main thread, and xUtils' in-memory cache of GET replies (by URL, kept
// for the expiry set on the HttpUtils that fetched them, 60 s unless configured).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Imitates xUtils' HttpUtils, but runs requests through OkHttp rather than Apache HttpClient, and
 * send returns nothing here, whereas xUtils returns an HttpHandler that can cancel the request.
 */
public class HttpUtils {
    private static final long DEFAULT_CACHE_EXPIRY = 60 * 1000;
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final Map<String, CachedReply> GET_CACHE = new ConcurrentHashMap<>();
    private static OkHttpClient baseClient;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long currentRequestExpiry = DEFAULT_CACHE_EXPIRY;
    private int connectTimeout = DEFAULT_TIMEOUT;
    private int soTimeout = DEFAULT_TIMEOUT;

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentRequestExpiry = currRequestExpiry;
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /** onStart runs at once on the calling thread; the rest is posted to the main thread. */
    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        callBack.onStart();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverFailure(callBack, new HttpException(new IOException("bad url: " + url)));
            return;
        }
        if (params != null) {
            httpUrl = params.appendQuery(httpUrl);
        }
        final String requestUrl = httpUrl.toString();
        final boolean cacheable = method == HttpRequest.HttpMethod.GET;
        if (cacheable) {
            CachedReply cached = GET_CACHE.get(requestUrl);
            if (cached != null && cached.expiresAt > SystemClock.elapsedRealtime()) {
                final String result = cached.result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<T>((T) result));
                    }
                });
                return;
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        if (method == HttpRequest.HttpMethod.POST) {
            RequestBody body = params == null ? null : params.createBody();
            builder.post(body == null ? RequestBody.create(null, new byte[0]) : new ProgressBody(body, callBack));
        }
        final long expiry = currentRequestExpiry;
        client().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() >= 300) {
                        deliverFailure(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    final long total = response.body().contentLength();
                    final String result = response.body().string();
                    if (cacheable) {
                        GET_CACHE.put(requestUrl, new CachedReply(result, SystemClock.elapsedRealtime() + expiry));
                    }
                    final long received = result.getBytes("UTF-8").length;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Download progress comes only as this single call, made after the
                            // whole body has been read, and received counts the UTF-8 bytes of the
                            // decoded text. xUtils instead calls onLoading repeatedly as the bytes
                            // arrive.
                            callBack.onLoading(total, received, false);
                            callBack.onSuccess(new ResponseInfo<T>((T) result));
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(callBack, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverFailure(final RequestCallBack<?> callBack, final HttpException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }

    private OkHttpClient client() {
        synchronized (HttpUtils.class) {
            if (baseClient == null) {
                baseClient = new OkHttpClient();
            }
        }
        return baseClient.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    private static final class CachedReply {
        final String result;
        final long expiresAt;

        CachedReply(String result, long expiresAt) {
            this.result = result;
            this.expiresAt = expiresAt;
        }
    }

    /** A request body that reports, once written, its size through onLoading(..., true). */
    private final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final RequestCallBack<?> callBack;

        ProgressBody(RequestBody delegate, RequestCallBack<?> callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            delegate.writeTo(sink);
            final long length = contentLength();
            if (length > 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(length, length, true);
                    }
                });
            }
        }
    }
}
