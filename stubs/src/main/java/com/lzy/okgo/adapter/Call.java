// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.adapter;

/** A request bound to its converter, as handed to a CallAdapter (e.g. OkRx's RxAdapter). */
public interface Call<T> {

    /** Runs the request on the calling thread and returns the converted result. */
    T execute() throws Exception;

    void cancel();
}
