/*
 * Picks a row type per item by asking each registered ItemViewDelegate in turn, then inflates that
 * delegate's layout and hands binding to it, looking the delegate up by the holder's view type.
 */
package cn.com.telnevan.i.adapter.recycle;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 多条目类型适配器, 每种类型由一个 ItemViewDelegate 负责
 */
public abstract class MultiItemTypeAdapter<T> extends CommonAdapter<T> {

    private SparseArray<ItemViewDelegate<T>> mDelegates = new SparseArray<>();

    public MultiItemTypeAdapter(Context context) {
        // Layout id 0 is never inflated, since holders are created from each delegate's layout.
        super(context, 0);
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        mDelegates.put(viewType, delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mList.get(position);
        // SparseArray walks keys in ascending order, so when several delegates match, the one with
        // the lowest view type wins.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, mDelegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder holder, T item, int position) {
        mDelegates.get(holder.getItemViewType()).convert(holder, item, position);
    }
}
