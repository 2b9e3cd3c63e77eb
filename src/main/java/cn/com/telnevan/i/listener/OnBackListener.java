/*
 * Single no-argument hook that carries no data and returns nothing.
 */
package cn.com.telnevan.i.listener;

/**
 * 页面返回时回调
 */
public interface OnBackListener {

    void onBackListener();
}
