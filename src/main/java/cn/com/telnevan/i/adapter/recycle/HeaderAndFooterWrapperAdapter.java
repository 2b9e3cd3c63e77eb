/*
 * Wraps another adapter and shows header views before its rows and an optional footer after them,
 * translating every position by the number of headers. Headers and footer are ready-made views
 * held in FixedViewHolders and never bound, while view types, binds and detach calls for the other
 * positions go to the inner adapter with the header count subtracted. Change notices from the
 * inner adapter are shifted by the header count and re-sent, so inner inserts and removals animate
 * in the right place.
 */
package cn.com.telnevan.i.adapter.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给任意适配器包一层头部和尾部(如 LoadMoreView), 内部适配器的数据变化会转发出去
 */
public class HeaderAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from here by header index and the footer has one type, so an inner
     * type equal to one of them would be taken for a header or footer.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    /** 头部类型的起点, 替换头部时后移, 使旧头部的复用 holder 不再被取用 */
    private int mHeaderTypeBase = TYPE_HEADER;
    private View mFooterView;

    public HeaderAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // E.g. with two headers, an inner change at 0 becomes a change at outer position
                // 2.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh rather than being mapped.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    /** 只保留这一个头部 */
    public void setHeaderView(View view) {
        // E.g. with one header of type 100000, the replacement gets type 100001, since the base
        // moves up by the old header count.
        mHeaderTypeBase += mHeaderViews.size();
        mHeaderViews.clear();
        addHeaderView(view);
    }

    /**
     * @return 第 index 个头部, 没有则返回 null
     */
    public View getHeaderView(int index) {
        if (index < 0 || index >= mHeaderViews.size()) {
            return null;
        }
        return mHeaderViews.get(index);
    }

    public void setFooterView(View view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooter(int position) {
        // The footer, when set, is always the last position.
        return mFooterView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Each header index has its own type so onCreateViewHolder can tell which view to
            // wrap, e.g. with base 100000 header 1 gets 100001.
            return mHeaderTypeBase + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(mFooterView);
        }
        // The type is mapped back to the header index, e.g. 100001 minus base 100000 gives index
        // 1.
        if (viewType >= mHeaderTypeBase && viewType < mHeaderTypeBase + getHeadersCount()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - mHeaderTypeBase));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            // Header and footer views are shown as they are, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + (mFooterView == null ? 0 : 1);
    }

    /**
     * 网格布局时头部和尾部占满一行
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The existing lookup is kept and asked with inner positions, so the inner adapter's
            // own span sizes still apply.
            final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        // E.g. with three columns a header or footer takes all three and sits on
                        // its own row.
                        return gridManager.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Header and footer holders don't belong to the inner adapter and are not passed to it.
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * Holds a header or footer view itself, so the same view object is shown each time and never
     * inflated again.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // 头尾视图可能被 LayoutInflater 以外的方式创建, 没有布局参数时补上占满宽度的参数
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
