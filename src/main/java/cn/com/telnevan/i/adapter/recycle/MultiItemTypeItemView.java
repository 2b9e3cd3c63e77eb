/*
 * Pairs an item with the layout id it should be shown with; both are fixed at construction.
 */
package cn.com.telnevan.i.adapter.recycle;

/**
 * 多类型列表的条目: 布局id + 数据
 */
public class MultiItemTypeItemView<T> {

    private int mLayoutId;
    private T t;

    public MultiItemTypeItemView(int layoutId, T t) {
        mLayoutId = layoutId;
        this.t = t;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public T getT() {
        return t;
    }
}
