/*
 * Provides a generic RecyclerView adapter over an owned list of items of type T, with an optional
 * single header row at adapter position 0 and an optional single footer row at the last position.
 * A row's view type is chosen from its position; onCreateViewHolder inflates the matching layout
 * and onBindViewHolder hands the row to one of three abstract bind methods that subclasses
 * implement. Data indices and adapter positions differ by one whenever a header exists, so every
 * click handler and every change notification adds or subtracts that offset. BaseViewHolder caches
 * child views by id and offers chainable setters for binding.
 */
package cn.com.telnevan.i.exam_gk.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.exam_gk.other.FrescoHelper;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.listener.OnItemLongClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用recycleview的adpater
 *
 * @param <T> 列表数据类型
 */

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {

    //头布局&&脚布局&&列表布局的id
    protected int layoutId = -1;
    /**
     * A header or footer row exists only while its layout id is above NULL_VALUE; the
     * four-argument constructor leaves both at -1, so those adapters show data rows only.
     */
    protected int headLayoutId = -1;
    protected int footLayoutId = -1;

    /**
     * Shared "unset" sentinel: layout ids and item sizes at or below it are treated as absent.
     */
    public static final int NULL_VALUE = -1;

    private List<T> mList = new ArrayList<>();

    protected Context context;
    /**
     * Fixed pixel size forced onto each data row's layout params; a value of -1 keeps the size
     * from the inflated layout.
     */
    private int mViewWidth;
    private int mViewHeight;
    private LayoutInflater mInflater;
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;

    /**
     * Distinct view-type codes returned by getItemViewType and matched again in onCreateViewHolder
     * to pick which layout to inflate.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    /**
     * footer类型
     */
    protected int loadMoreType = NULL_VALUE;//0加载更多，1加载完成，-1默认

    public BaseRecycleAdapter(Context context, int layoutId, int mViewWidth, int mViewHeight) {
        this.context = context;
        this.layoutId = layoutId;
        this.mViewWidth = mViewWidth;
        this.mViewHeight = mViewHeight;
        mInflater = LayoutInflater.from(context);
    }

    public BaseRecycleAdapter(Context context, int layoutId, int headLayoutId, int footLayoutId, int mViewWidth, int mViewHeight) {
        this.context = context;
        this.layoutId = layoutId;
        this.headLayoutId = headLayoutId;
        this.footLayoutId = footLayoutId;
        this.mViewWidth = mViewWidth;
        this.mViewHeight = mViewHeight;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(headLayoutId, parent, false);
            holder = new BaseViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(footLayoutId, parent, false);
            holder = new BaseViewHolder(view);
        } else {
            View view = mInflater.inflate(layoutId, parent, false);
            // Inflating with the parent but not attaching gives the view layout params generated
            // by the RecyclerView, which is why the cast to RecyclerView.LayoutParams holds here.
            if (mViewWidth > NULL_VALUE) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                params.width = mViewWidth;
                view.setLayoutParams(params);
            }
            if (mViewHeight > NULL_VALUE) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                params.height = mViewHeight;
                view.setLayoutParams(params);
            }
            holder = new BaseViewHolder(view);
            final RecyclerView.ViewHolder viewHolder = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current adapter position is read at click time, not at bind
                    // time, so the index stays correct after inserts and removals. With a header,
                    // a tap on adapter position 3 becomes data index 2; a pending position of -1
                    // is dropped by the range check below.
                    int position = viewHolder.getAdapterPosition();
                    if (haveHeaderView()) {
                        position--;
                    }
                    if (mClickListener != null && position >= 0 && position < getDatas().size()) {
                        mClickListener.onItemClick(position, v, viewHolder);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    if (haveHeaderView()) {
                        position--;
                    }
                    if (mLongClickListener != null) {
                        mLongClickListener.onItemLongClick(position, v, viewHolder);
                    }
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire for the same gesture.
                    return true;
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions are handled first; only the remaining positions reach the
        // data list.
        if (isHeaderView(position)) {
            bindHeaderViewHolder((BaseViewHolder) holder);
            return;
        }
        if (isFooterView(position)) {
            bindFootViewHolder((BaseViewHolder) holder);
            return;
        }
        if (!isHeaderView(position) && !isFooterView(position)) {
            if (haveHeaderView()) {
                position--;
            }
            // Example with a header: adapter position 1 binds mList.get(0) and passes 0 as the
            // position.
            bindViewHolder((BaseViewHolder) holder, mList.get(position), position);
        }
    }

    //绑定header视图
    protected abstract void bindHeaderViewHolder(BaseViewHolder holder);

    //绑定footer视图
    protected abstract void bindFootViewHolder(BaseViewHolder holder);

    //绑定列表item
    protected abstract void bindViewHolder(BaseViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        // Example: 3 items plus a header and a footer give 5 rows, with the header at 0, data at 1
        // to 3 and the footer at 4.
        int begin = (mList == null ? 0 : mList.size());
        if (haveHeaderView()) {
            begin++;
        }
        if (haveFootView()) {
            begin++;
        }
        return begin;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * 是否含有header
     */
    private boolean haveHeaderView() {
        if (headLayoutId > NULL_VALUE) {
            return true;
        }
        return false;
    }

    /**
     * 是否含有footer
     */
    private boolean haveFootView() {
        if (footLayoutId > NULL_VALUE) {
            return true;
        }
        return false;
    }

    private boolean isFooterView(int position) {
        // The footer is always the last row, so its position follows getItemCount; with a header,
        // a footer and an empty list there are 2 rows and the footer sits at 1.
        return footLayoutId > NULL_VALUE && position == getItemCount() - 1;
    }

    private boolean isHeaderView(int position) {
        return headLayoutId > NULL_VALUE && position == 0;
    }

    /**
     * 设置item长按事件的监听器
     *
     * @param mLongClickListener 长按监听器
     */
    public void setOnItemLongClickListener(OnItemLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }


    public List<T> getDatas() {
        return this.mList;
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list; a null
     * argument just empties the rows. After onDestroy this call does nothing.
     */
    public void setDatas(List<T> list) {
        if (mList == null) {
            return;
        }
        mList.clear();
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> collection) {
        if (collection == null || mList == null) {
            return;
        }
        // Inserted rows start where the old list ended; for example, with 3 items and a header,
        // the new rows begin at adapter position 4.
        int lastIndex = mList.size();
        if (mList.addAll(collection)) {
            notifyItemRangeInserted(haveHeaderView() ? lastIndex + 1 : lastIndex, collection.size());
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Position is a data index and notifications shift it past a header; negative positions are
     * not rejected.
     */
    public void removeItem(int position) {
        if (mList == null) {
            return;
        }
        // Example with a header and 4 items: removing index 1 removes adapter row 2, then marks
        // the 2 rows that shifted up, starting at adapter position 2, as changed, so they rebind
        // with their new positions.
        if (position < mList.size()) {
            mList.remove(position);
            int adapterPosition = haveHeaderView() ? position + 1 : position;
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition, mList.size() - position);
        }
    }

    public void addItem(T data, int position) {
        if (mList == null) {
            return;
        }
        // A position equal to the size appends to the end; any position past the end is ignored
        // without a notification.
        if (position <= mList.size()) {
            mList.add(position, data);
            notifyItemInserted(haveHeaderView() ? position + 1 : position);
        }
    }

    public void addItem(T data) {
        if (mList == null) {
            return;
        }
        // Appends by delegating with the current size as the insert index.
        addItem(data, mList.size());
    }

    public void addItems(List<T> datas, int position) {
        if (mList == null) {
            return;
        }
        if (position <= mList.size()) {
            if (datas != null && datas.size() > 0) {
                mList.addAll(position, datas);
                // New rows are reported as inserted, covering datas.size() rows from position
                // shifted past a header.
                notifyItemRangeInserted(haveHeaderView() ? position + 1 : position, datas.size());
            }
        }
    }

    public T getItemData(int position) {
        T t = null;
        // Returns null when the list has been destroyed or the index is past the end, rather than
        // throwing.
        if (mList == null || getDatas() == null || position >= getDatas().size()) {
            return null;
        }
        if (position < getDatas().size()) {
            t = getDatas().get(position);
        }
        return t;
    }

    /**
     * 设置下拉加载完成
     */
    public void setLoadEnd() {
        loadMoreType = 1;
        // Each load-state setter refreshes the last row, which is the footer when one exists, so
        // that bindFootViewHolder can read the new state through getLoadType.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 设置下拉加载更多
     */
    public void setLoadMore() {
        loadMoreType = 0;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 重置加载类型为默认
     */
    public void setLoadEmpty() {
        loadMoreType = NULL_VALUE;
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * 获取加载类型
     */
    public int getLoadType() {
        return loadMoreType;
    }

    /**
     * Releases the list; afterwards the null-guarded methods return early and getItemCount counts
     * only the header and footer rows.
     */
    public void onDestroy() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    /**
     * 模拟点击指定位置的item
     * @param position 数据位置
     */
    public void performItemClick(int position) {
        // Calls the click listener directly with a null view and a null holder, so a listener must
        // cope with both; the position is passed as a data index with no header adjustment.
        mClickListener.onItemClick(position, null, null);
    }


    /**
     * Holder used for header, footer and data rows alike; its setters each return the holder so
     * calls can be chained.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        private View mConvertView;
        private SparseArray<View> views;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
            views = new SparseArray<>();
        }


        public View getConvertView() {
            return mConvertView;
        }


        public <T extends View> T retrieveView(int viewId) {
            // A child is looked up with findViewById only on the first request for its id and is
            // cached after that; a lookup that finds nothing stores null, which reads as absent,
            // so it is tried again next time.
            View view = views.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: if the view is not the type the caller asked for, a
            // ClassCastException surfaces at the caller's assignment.
            return (T) view;

        }

        public BaseViewHolder setText(int viewId, CharSequence txt) {
            TextView textView = retrieveView(viewId);
            textView.setText(txt);
            return this;
        }

        //设置图片
        public BaseViewHolder setImage(int viewId, String url) {
            SimpleDraweeView simpleDraweeView = retrieveView(viewId);
            // The URL string is parsed into a Uri and loaded by the Fresco drawee at its own size.
            simpleDraweeView.setImageURI(Uri.parse(url));
            return this;
        }

        //设置图片
        public BaseViewHolder setImage(int viewId, String url, int width, int height) {
            SimpleDraweeView simpleDraweeView = retrieveView(viewId);
            // Same as the two-argument version, but FrescoHelper receives the requested width and
            // height along with the Uri.
            FrescoHelper.setImageSrc(simpleDraweeView, Uri.parse(url), width, height);
            return this;
        }

        public BaseViewHolder setVisibility(int viewId, int visible) {
            View view = retrieveView(viewId);
            view.setVisibility(visible);
            return this;
        }

        public BaseViewHolder setTextColor(int viewId, int color) {
            TextView textView = retrieveView(viewId);
            textView.setTextColor(color);
            return this;
        }

    }

}
