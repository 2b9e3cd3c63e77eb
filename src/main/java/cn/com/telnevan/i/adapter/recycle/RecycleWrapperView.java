/*
 * Describes one header or footer row for NewHeaderAndFooterWrapperAdapter: a fixed layout plus
 * data that a subclass's convert puts into the row.
 */
package cn.com.telnevan.i.adapter.recycle;

/**
 * NewHeaderAndFooterWrapperAdapter 的头部/尾部: 一个布局和它要显示的数据
 */
public abstract class RecycleWrapperView<T> {

    private int mLayoutId;
    private T mData;

    public RecycleWrapperView(int layoutId) {
        mLayoutId = layoutId;
    }

    protected abstract void convert(BaseViewHolder holder, T data);

    public int getLayoutId() {
        return mLayoutId;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    /**
     * Called by the wrapper on each bind, so the row shows whatever data is set at that moment.
     */
    void bind(BaseViewHolder holder) {
        convert(holder, mData);
    }
}
