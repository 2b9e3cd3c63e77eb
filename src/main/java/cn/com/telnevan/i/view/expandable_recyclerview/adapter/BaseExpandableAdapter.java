/*
 * One flat list backs the RecyclerView, and each expanded ExpandableListItem in it is followed
 * directly by its children. updateData rebuilds that list, while expand and collapse splice child
 * rows in or out next to their parent with matching range notifications. Each view holder keeps
 * the item object returned by getItemView, which binds its views once and then updates them for
 * every row shown.
 */
package cn.com.telnevan.i.view.expandable_recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.view.expandable_recyclerview.model.ExpandableListItem;
import cn.com.telnevan.i.view.expandable_recyclerview.viewholder.AbstractAdapterItem;
import cn.com.telnevan.i.view.expandable_recyclerview.viewholder.AbstractExpandableAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开列表的适配器. 数据平铺保存: 展开的父条目后面紧跟它的子条目.
 * 子类由 getItemViewType(Object) 给出数据的类型, getItemView(type) 创建对应的条目视图
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> mDataList = new ArrayList<>();
    /**
     * Type objects are stored in first-seen order, and a type's index is its RecyclerView view
     * type. The list is never cleared, so indexes stay stable.
     */
    private List<Object> mItemTypes = new ArrayList<>();

    public BaseExpandableAdapter(List data) {
        updateData(data);
    }

    public abstract AbstractAdapterItem<Object> getItemView(Object type);

    public abstract Object getItemViewType(Object t);

    public List<Object> getDataList() {
        // Returns the live list, so changing it bypasses the notifications.
        return mDataList;
    }

    /**
     * 替换全部数据, 已展开的父条目连同子条目一起加入
     */
    public void updateData(List data) {
        mDataList.clear();
        if (data != null) {
            for (Object o : data) {
                mDataList.add(o);
                // Only one level is flattened: children go in as they are, even when a child is
                // itself expanded.
                if (o instanceof ExpandableListItem && ((ExpandableListItem) o).isExpanded()) {
                    List<?> children = ((ExpandableListItem) o).getChildItemList();
                    if (children != null) {
                        mDataList.addAll(children);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void expand(ExpandableListItem item) {
        int position = indexOf(item);
        // Items are found by identity; an item that is not in the list, or is already expanded, is
        // left alone.
        if (position < 0 || item.isExpanded()) {
            return;
        }
        item.setExpanded(true);
        List<?> children = item.getChildItemList();
        if (children != null && !children.isEmpty()) {
            // For example, a parent at row 2 with 3 children inserts rows 3 to 5, and later rows
            // shift by 3. An empty child list only sets the flag.
            mDataList.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
    }

    public void collapse(ExpandableListItem item) {
        int position = indexOf(item);
        if (position < 0 || !item.isExpanded()) {
            return;
        }
        item.setExpanded(false);
        List<?> children = item.getChildItemList();
        if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                // Removing at the same index children.size() times relies on the children still
                // sitting right after the parent, and on the child list having the same length as
                // when it was expanded.
                mDataList.remove(position + 1);
            }
            notifyItemRangeRemoved(position + 1, children.size());
        }
    }

    private int indexOf(Object item) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // mDataList.get returns Object, so this calls the abstract overload rather than itself.
        Object type = getItemViewType(mDataList.get(position));
        int index = mItemTypes.indexOf(type);
        if (index < 0) {
            mItemTypes.add(type);
            index = mItemTypes.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the index handed out by getItemViewType above.
        AbstractAdapterItem<Object> item = getItemView(mItemTypes.get(viewType));
        if (item instanceof AbstractExpandableAdapterItem) {
            ((AbstractExpandableAdapterItem) item).setAdapter(this);
        }
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        // onBindViews and onSetViews run once per holder, while onUpdateViews runs on every bind.
        item.onBindViews(root);
        item.onSetViews();
        return new ItemViewHolder(root, item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).mItem.onUpdateViews(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private AbstractAdapterItem<Object> mItem;

        ItemViewHolder(View itemView, AbstractAdapterItem<Object> item) {
            super(itemView);
            mItem = item;
        }
    }
}
