package com.dorvoNix.classroom.common.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Single-layout list adapter: each row inflates layoutResId and is bound by onBindData. The list passed in
 * is the adapter's own data (not copied), so a caller that keeps it sees the adapter's changes.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(VH helper, T item) {
        // Rows holding null have nothing to bind.
        if (item != null) {
            onBindData(helper, item);
        }
    }

    protected abstract void onBindData(VH helper, T item);
}
