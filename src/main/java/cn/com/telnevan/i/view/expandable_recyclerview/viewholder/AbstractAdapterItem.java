/*
 * Four abstract hooks a row view implements: the caller supplies the layout root, then the model
 * and its position on each bind.
 */
package cn.com.telnevan.i.view.expandable_recyclerview.viewholder;

import android.view.View;

/**
 * BaseExpandableAdapter 的一个条目视图: 布局, 查找控件, 初始化, 绑定数据
 */
public abstract class AbstractAdapterItem<T> {

    public abstract int getLayoutResId();

    public abstract void onBindViews(View root);

    public abstract void onSetViews();

    public abstract void onUpdateViews(T model, int position);
}
