/*
 * Result callback for one object, with caller-supplied extras passed back on both outcomes.
 */
package cn.com.telnevan.i.listener;

import okhttp3.Response;

/**
 * 单个对象的加载回调, args 为调用方附带的额外信息
 */
public interface LoadObjectListener<T> {

    void onSuccess(T t, Object... args);

    void onFail(Response response, Object... args);
}
