/*
 * Base list adapter that owns a copy of the data, inflates one layout per row and calls the
 * subclass's convert with each holder, item and position. Rows can be forced to a fixed pixel
 * size, and each row gets click and long-click handlers that report the position to the listeners
 * set here. The data methods change mList and send the matching change notice, so a wrapper
 * watching this adapter, such as a header and footer adapter, can shift and forward it.
 */
package cn.com.telnevan.i.adapter.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器, 子类只需实现 convert
 *
 * @param <T> 列表数据类型
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;
    private int mItemWidth = -1;
    private int mItemHeight = -1;

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * itemWidth / itemHeight: 每一项的宽高(像素), 不大于 0 时用布局自己的尺寸
     */
    public CommonAdapter(Context context, int layoutId, int itemWidth, int itemHeight) {
        this(context, layoutId);
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, mLayoutId);
    }

    protected BaseViewHolder createHolder(ViewGroup parent, int layoutId) {
        // Inflating against the parent without attaching gives the view layout params of the
        // parent's type, which the size overrides below depend on.
        View view = mLayoutInflater.inflate(layoutId, parent, false);
        if (mItemWidth > 0) {
            view.getLayoutParams().width = mItemWidth;
        }
        if (mItemHeight > 0) {
            view.getLayoutParams().height = mItemHeight;
        }
        final BaseViewHolder holder = new BaseViewHolder(view);
        // Listeners are set once per holder and read the position at click time, since a recycled
        // holder moves between positions.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                // The position is -1 while the row is being removed or not yet laid out, and the
                // bound check keeps such clicks from reaching the listener.
                if (mClickListener != null && position >= 0 && position < mList.size()) {
                    mClickListener.onItemClick(position, v, holder);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (mLongClickListener != null && position >= 0 && position < mList.size()) {
                    mLongClickListener.onItemLongClick(position, v, holder);
                    // Returning true only when a listener ran lets an unhandled long press fall
                    // through to the view's default handling.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public List<T> getDatas() {
        return mList;
    }

    /**
     * 复制数据到适配器自己的列表, null 则清空
     */
    public void setData(List<T> list) {
        mList.clear();
        if (list != null) {
            // The caller's list is copied, so later changes to it don't reach the adapter without
            // another setData.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        // Reports only the appended block, e.g. 3 items plus 2 new gives a range starting at 3 of
        // length 2.
        notifyItemRangeInserted(start, list.size());
    }

    public void addItems(List<T> list, int position) {
        // Position may equal the size, which appends; anything outside 0..size is ignored.
        if (list == null || list.isEmpty() || position < 0 || position > mList.size()) {
            return;
        }
        mList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public T getItemData(int position) {
        if (position < 0 || position >= mList.size()) {
            // Out-of-range positions give null rather than throwing.
            return null;
        }
        return mList.get(position);
    }

    /**
     * 页面销毁时释放数据和监听
     */
    public void onDestroy() {
        mList.clear();
        mClickListener = null;
        mLongClickListener = null;
    }
}
