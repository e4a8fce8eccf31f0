package com.dorvoNix.classroom.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging rules shared by BaseListActivity, BaseListFragment and BaseListImmFragment, which hold the
 * state (page, page size, switches) themselves.
 */
final class ListPaging {

    private ListPaging() {
    }

    /**
     * Puts the adapter on the recycler view (with a LinearLayoutManager when none was given). With paging
     * on, the adapter's load-more row calls onLoadMore; with a SmartRefreshLayout and the refresh header
     * on, pulling down calls onRefresh. The refresh layout's own load-more is off: the adapter does it.
     */
    static void setUp(RecyclerView recyclerView, View refreshView, BaseQuickAdapter<?, ?> adapter,
                      RecyclerView.LayoutManager layoutManager, boolean paging, boolean refreshHead,
                      Runnable onRefresh, Runnable onLoadMore) {
        if (adapter == null) {
            throw new IllegalStateException("setAdapter(...) must be called before super.initView()");
        }
        if (recyclerView == null) {
            throw new IllegalStateException("the layout has no RecyclerView with the id getRecyclerViewID() gives");
        }
        recyclerView.setLayoutManager(layoutManager != null
                ? layoutManager : new LinearLayoutManager(recyclerView.getContext()));
        adapter.bindToRecyclerView(recyclerView);
        if (paging) {
            adapter.setOnLoadMoreListener(onLoadMore::run, recyclerView);
        }
        if (refreshView instanceof RefreshLayout) {
            RefreshLayout refresh = (RefreshLayout) refreshView;
            refresh.setEnableLoadMore(false);
            refresh.setEnableRefresh(refreshHead);
            refresh.setOnRefreshListener(layout -> onRefresh.run());
        }
    }

    /**
     * Shows one page that came back for currentPage. Page 1 replaces the rows, a later page is appended;
     * datas stays the adapter's list. A page shorter than its limit (rows when the response gave none) ends
     * the load-more row ("no more", hidden when page 1 is already short); a full page lets the next
     * load-more ask for the following page. A null list counts as an empty page.
     */
    static <T> void showPage(BaseQuickAdapter<T, ?> adapter, List<T> datas, View refreshView,
                             List<T> list, Integer limit, int currentPage, boolean paging, int rows) {
        if (refreshView instanceof RefreshLayout) {
            ((RefreshLayout) refreshView).finishRefresh();
        }
        if (adapter == null) {
            return;
        }
        // Copied first: the caller may pass the adapter's own list.
        List<T> page = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (currentPage <= 1) {
            datas.clear();
            datas.addAll(page);
            // Also restarts the load-more row after an earlier end.
            adapter.setNewData(datas);
        } else {
            if (adapter.getData() != datas) {
                adapter.setNewData(datas);
            }
            adapter.addData(page);
        }
        if (!paging) {
            return;
        }
        int pageSize = limit != null && limit > 0 ? limit : rows;
        if (page.isEmpty() || page.size() < pageSize) {
            adapter.loadMoreEnd(currentPage <= 1);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
