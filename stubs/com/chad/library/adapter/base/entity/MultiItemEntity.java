/* Replacement for BaseRecyclerViewAdapterHelper 2.x, written from the app's calls: an item whose
   getItemType() picks its layout in a BaseMultiItemQuickAdapter. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
