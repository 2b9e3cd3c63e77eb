/*
 * Single hook a scrolling list calls to ask for the next page.
 */
package cn.com.telnevan.i.listener;

/**
 * LoadMoreRecyclerView 滑动到底部时回调
 */
public interface LoadMoreDataListener {

    void loadMore();
}
