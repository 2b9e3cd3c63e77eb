/*
 * Wraps another adapter with headers and an optional footer described by RecycleWrapperView
 * objects, each giving a layout and its data. Header and footer rows are inflated into
 * BaseViewHolders and rebound through the wrapper view's convert whenever RecyclerView binds them,
 * so they are recycled like any row. Inner change notices and positions are shifted by the header
 * count, and rows outside the headers and footer are handed to the inner adapter.
 */
package cn.com.telnevan.i.adapter.recycle;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部/尾部由 RecycleWrapperView 描述(布局 + 数据), 每次绑定时调用它的 convert,
 * 所以 setData 之后 notifyItemChanged 即可刷新头部
 */
public class NewHeaderAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are these plus the header index and the footer's type is fixed, so an inner
     * type equal to one of them would be taken for a header or footer.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private RecyclerView.Adapter mInnerAdapter;
    private List<RecycleWrapperView> mHeaderViews = new ArrayList<>();
    private RecycleWrapperView mFooterView;

    public NewHeaderAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Changes with a payload also land here through the base observer, so the payload
                // is not forwarded.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(RecycleWrapperView view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void setFooterView(RecycleWrapperView view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    public void clearFooterView() {
        // Notifies only when a footer was actually removed.
        if (mFooterView != null) {
            mFooterView = null;
            notifyDataSetChanged();
        }
    }

    private boolean isHeader(int position) {
        return position < mHeaderViews.size();
    }

    private boolean isFooter(int position) {
        return mFooterView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // E.g. header index 2 gets type 100002, and onCreateViewHolder maps it back to the
            // same wrapper view.
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecycleWrapperView wrapperView = null;
        if (viewType == TYPE_FOOTER) {
            wrapperView = mFooterView;
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            wrapperView = mHeaderViews.get(viewType - TYPE_HEADER);
        }
        if (wrapperView != null) {
            // Header and footer rows are inflated from the wrapper view's layout, so the holder is
            // a BaseViewHolder as bind requires.
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(wrapperView.getLayoutId(), parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            // The cast holds because onCreateViewHolder created every header holder as a
            // BaseViewHolder.
            mHeaderViews.get(position).bind((BaseViewHolder) holder);
        } else if (isFooter(position)) {
            mFooterView.bind((BaseViewHolder) holder);
        } else {
            // Goes through the inner adapter's bindViewHolder, which calls its onBindViewHolder;
            // e.g. with one header, outer position 4 binds inner item 3.
            mInnerAdapter.bindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    /** 内部适配器的位置不算头部, 点击时 getBindingAdapterPosition 得到行自己的位置 */
    @Override
    public int findRelativeAdapterPositionIn(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, @NonNull RecyclerView.ViewHolder viewHolder, int localPosition) {
        // E.g. with two headers, local position 5 maps to inner position 3; any other adapter gets
        // the default answer.
        return adapter == mInnerAdapter ? localPosition - mHeaderViews.size() : super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + (mFooterView == null ? 0 : 1);
    }
}
