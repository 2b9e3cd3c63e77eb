// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.List;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request being built. execute(callback) runs it on OkHttp's dispatcher, converts on the network
 * thread and delivers on the main thread; execute() runs it on the calling thread. A 404 or 5xx
 * response is an error; other codes go to the converter.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = OkGo.getInstance().getCacheMode();

    public BaseRequest(String url) {
        this.url = url;
    }

    /** The request without the tag; subclasses set the URL, method and body. */
    protected abstract Request.Builder generateRequest();

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Defaults to the full URL with its query. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** isReplace (default true) replaces earlier values of the key instead of adding one. */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R addUrlParams(String key, List<String> values) {
        params.putUrlParams(key, values);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    private okhttp3.Call newCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest().tag(tag).build());
    }

    public Response execute() throws IOException {
        return newCall().execute();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final okhttp3.Call call;
        try {
            call = newCall();
        } catch (Exception e) {
            if (callback != null) deliverError(callback, null, null, e);
            return;
        }
        if (callback == null) { // as OkGo: the request is sent and nothing is called back
            call.enqueue(new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) {
                    response.close();
                }
            });
            return;
        }
        final String key = cacheKey != null ? cacheKey : call.request().url().toString();
        final boolean useCache = cacheMode != CacheMode.NO_CACHE && cacheMode != CacheMode.DEFAULT;
        // CacheManager here keeps results only in memory. OkGo 2.x stores its cache in an SQLite
        // database, so here cached results do not survive a restart of the process.
        final T cached = useCache ? (T) CacheManager.INSTANCE.get(key) : null;
        if (cached != null && cacheMode != CacheMode.REQUEST_FAILED_READ_CACHE) {
            OkGo.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(cached, call);
                }
            });
            if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                failed(call, null, e);
            }

            @Override
            public void onResponse(final okhttp3.Call call, final Response response) {
                if (response.code() == 404 || response.code() >= 500) {
                    failed(call, response, new IllegalStateException("服务器数据异常!"));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    failed(call, response, e);
                    return;
                }
                if (useCache) CacheManager.INSTANCE.replace(key, data);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                    }
                });
            }

            private void failed(final okhttp3.Call call, Response response, Exception e) {
                // A cancelled call (cancelTag, or EInterceptor after a 530) reports nothing.
                if (call.isCanceled()) return;
                if (cached != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCacheSuccess(cached, call);
                        }
                    });
                } else {
                    deliverError(callback, call, response, e);
                }
            }
        });
    }

    private static void deliverError(final AbsCallback<?> callback, final okhttp3.Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                if (response != null) response.close();
            }
        });
    }

    /** For CallAdapter: each execute() makes a new call on the calling thread. */
    public <T> Call<T> getCall(final Converter<T> converter) {
        return new Call<T>() {
            private okhttp3.Call call;

            @Override
            public T execute() throws Exception {
                call = newCall();
                Response response = call.execute();
                if (response.code() == 404 || response.code() >= 500) {
                    response.close();
                    throw new IllegalStateException("服务器数据异常!");
                }
                return converter.convertSuccess(response);
            }

            @Override
            public void cancel() {
                if (call != null) call.cancel();
            }
        };
    }

    public <T, E> E getCall(Converter<T> converter, CallAdapter<E> adapter) {
        return adapter.adapt(getCall(converter));
    }
}
