/*
 * One row type: its layout, which items it takes, and how it fills the row.
 */
package cn.com.telnevan.i.adapter.recycle;

/**
 * MultiItemTypeAdapter 的一种条目类型
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(BaseViewHolder holder, T t, int position);
}
