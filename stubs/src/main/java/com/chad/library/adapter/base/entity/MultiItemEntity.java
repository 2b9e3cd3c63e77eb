// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base), written from this app's calls.
package com.chad.library.adapter.base.entity;

/**
 * A row that tells a multi-type adapter which view type it is.
 */
public interface MultiItemEntity {
    int getItemType();
}
