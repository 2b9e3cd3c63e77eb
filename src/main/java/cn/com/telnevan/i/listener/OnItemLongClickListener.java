/*
 * Long-press callback with position, view and holder; its void return cannot report the press as
 * consumed.
 */
package cn.com.telnevan.i.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目长按
 */
public interface OnItemLongClickListener {

    void onItemLongClick(int position, View v, RecyclerView.ViewHolder holder);
}
