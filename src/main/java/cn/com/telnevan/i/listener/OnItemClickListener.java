/*
 * Item click callback that receives the adapter position, the clicked view and its holder.
 */
package cn.com.telnevan.i.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目点击
 */
public interface OnItemClickListener {

    void onItemClick(int position, View v, RecyclerView.ViewHolder holder);
}
