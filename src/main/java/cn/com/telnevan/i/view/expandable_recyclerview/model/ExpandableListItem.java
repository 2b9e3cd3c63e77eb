/*
 * Contract for a parent row that exposes its children and stores whether they are currently shown.
 */
package cn.com.telnevan.i.view.expandable_recyclerview.model;

import java.util.List;

/**
 * 可展开的父条目: 展开后其子条目跟在它后面显示
 */
public interface ExpandableListItem {

    List<?> getChildItemList();

    boolean isExpanded();

    void setExpanded(boolean isExpanded);
}
