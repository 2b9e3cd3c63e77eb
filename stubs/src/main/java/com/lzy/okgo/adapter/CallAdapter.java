// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.adapter;

public interface CallAdapter<T> {
    <R> T adapt(Call<R> call);
}
