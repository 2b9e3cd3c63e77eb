/*
 * Callback for list loads: a page of items, the end of the data, or a failed response.
 */
package cn.com.telnevan.i.listener;

import java.util.List;

import okhttp3.Response;

/**
 * 列表数据加载回调
 */
public interface LoadDataListener<T> {

    void onSuccess(List<T> data);

    /**
     * 已加载全部数据(没有下一页)
     */
    void onLoadAll();

    void onFail(Response response);
}
