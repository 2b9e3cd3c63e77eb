/*
 * Parent-row view that remembers the last bound model. When toggled, it asks the adapter to expand
 * or collapse that model, then reports the model's resulting expanded flag to the subclass.
 * setAdapter and onUpdateViews must both have run first, or the toggle does nothing.
 */
package cn.com.telnevan.i.view.expandable_recyclerview.viewholder;

import cn.com.telnevan.i.view.expandable_recyclerview.adapter.BaseExpandableAdapter;
import cn.com.telnevan.i.view.expandable_recyclerview.model.ExpandableListItem;

/**
 * 父条目视图, doExpandOrUnexpand 切换展开状态
 */
public abstract class AbstractExpandableAdapterItem extends AbstractAdapterItem<Object> {

    private BaseExpandableAdapter mAdapter;
    private Object mModel;

    /**
     * 展开状态改变后回调
     *
     * @param expanded 新的状态, true 为已展开
     */
    public abstract void onExpansionToggled(boolean expanded);

    public void setAdapter(BaseExpandableAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        mModel = model;
    }

    public void doExpandOrUnexpand() {
        // The toggle is silently ignored if no adapter was set or the bound model is not an
        // ExpandableListItem.
        if (mAdapter == null || !(mModel instanceof ExpandableListItem)) {
            return;
        }
        ExpandableListItem item = (ExpandableListItem) mModel;
        if (item.isExpanded()) {
            mAdapter.collapse(item);
        } else {
            mAdapter.expand(item);
        }
        // The flag is read after the adapter call, so the subclass sees whatever state the adapter
        // left.
        onExpansionToggled(item.isExpanded());
    }
}
