// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.convert;

import okhttp3.Response;

/** Turns a response into the result handed to the caller; runs off the main thread. */
public interface Converter<T> {
    T convertSuccess(Response response) throws Exception;
}
