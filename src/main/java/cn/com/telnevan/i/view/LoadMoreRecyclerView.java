/*
 * RecyclerView whose scroll listener calls LoadMoreDataListener.loadMore when a downward scroll
 * brings the last adapter item into view. mReachedBottom remembers the previous event's state, so
 * loading fires only when the list first reaches the bottom; it can fire again after the list
 * scrolls up away from it.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.listener.LoadMoreDataListener;

/**
 * 滑动到最后一个条目时回调 LoadMoreDataListener.loadMore, 每次到底只回调一次
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreDataListener mLoadMoreListener;
    /**
     * Whether the last item was visible on the previous scroll event.
     */
    private boolean mReachedBottom = false;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LayoutManager manager = getLayoutManager();
                // Only LinearLayoutManager and its subclasses are handled; any other layout
                // manager never triggers loading.
                if (!(manager instanceof LinearLayoutManager) || getAdapter() == null) {
                    return;
                }
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                // With 10 items, the list is at the bottom once the last visible index reaches 9;
                // with an empty adapter, -1 >= -1 also counts as the bottom.
                boolean atBottom = last >= getAdapter().getItemCount() - 1;
                // dy > 0 requires a downward scroll, so the list coming into view at the bottom
                // during layout, with dy of 0, does not load.
                if (atBottom && !mReachedBottom && dy > 0 && mLoadMoreListener != null) {
                    mLoadMoreListener.loadMore();
                }
                // Updated on every event, so scrolling away from the bottom arms the next call.
                mReachedBottom = atBottom;
            }
        });
    }

    /**
     * 设置竖直方向的 LinearLayoutManager
     *
     * @param showDivider 是否在条目之间画分割线
     */
    public void setLinearLayoutManager(boolean showDivider) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (showDivider) {
            addItemDecoration();
        }
    }

    /**
     * 添加默认的横向分割线, 已有分割线时不再添加
     */
    public void addItemDecoration() {
        if (getItemDecorationCount() == 0) {
            addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL));
        }
    }

    public void setLoadMoreListener(LoadMoreDataListener listener) {
        mLoadMoreListener = listener;
    }
}
