package com.dorvoNix.classroom.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment around one paged list, with BaseListActivity's rules; the request for page currentPage is
 * the subclass's initData(), which BaseFragment runs once after initView. The subclass's initView builds
 * its adapter on mDatas, calls setAdapter (and optionally setPaging, setLayoutManager, setRefreshHead),
 * then super.initView(), then setEmptyView; responses go to onSuccessProcessData(list, limit).
 * <p>
 * Paging: currentPage starts at 1 and rows (10) is the page size used when a response gives no limit.
 * Page 1 replaces the rows, later pages are appended. A page shorter than its limit, or paging off, ends
 * loading more; otherwise the adapter's load-more row asks for currentPage + 1 through initData().
 * Pulling down (SmartRefreshLayout, when the refresh header is on) goes back to page 1 and calls
 * initData().
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    /** The rows shown; pass it to the adapter so both hold the same list. */
    protected List<T> mDatas = new ArrayList<>();
    protected int currentPage = 1;
    protected int rows = 10;
    /** Load more pages at the list's end; off by default. Also settable as paging / setPaging. */
    protected boolean isPaging = false;
    /** Pull down to reload page 1; on by default. Also settable through setRefreshHead. */
    protected boolean isRefreshHead = true;
    /** A LinearLayoutManager when left null. */
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseQuickAdapter<T, ? extends BaseViewHolder> mBaseAdapter;
    protected RecyclerView mRecyclerView;
    protected View mRefreshLayout;

    /** Row layout of the subclass's adapter; the base binds rows through the adapter given to setAdapter. */
    protected abstract int getItemLayoutId();

    protected abstract int getRecyclerViewID();

    protected abstract int getRefreshLayoutID();

    /** Puts the adapter on the list; subclasses call it after setAdapter. */
    @Override
    public void initView() {
        View root = requireView();
        mRecyclerView = root.findViewById(getRecyclerViewID());
        mRefreshLayout = root.findViewById(getRefreshLayoutID());
        ListPaging.setUp(mRecyclerView, mRefreshLayout, mBaseAdapter, layoutManager, isPaging, isRefreshHead,
                () -> {
                    currentPage = 1;
                    initData();
                },
                () -> {
                    currentPage++;
                    initData();
                });
    }

    public void onSuccessProcessData(List<T> list, Integer limit) {
        ListPaging.showPage(mBaseAdapter, mDatas, mRefreshLayout, list, limit, currentPage, isPaging, rows);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseQuickAdapter<?, ?> adapter) {
        this.mBaseAdapter = (BaseQuickAdapter<T, ? extends BaseViewHolder>) adapter;
    }

    /** The layout shown while the list is empty; call after super.initView(). */
    public void setEmptyView(int layoutResId) {
        if (mBaseAdapter != null && mRecyclerView != null) {
            mBaseAdapter.setEmptyView(layoutResId, mRecyclerView);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public boolean getPaging() {
        return isPaging;
    }

    public void setPaging(boolean paging) {
        this.isPaging = paging;
    }

    public void setRefreshHead(boolean refreshHead) {
        this.isRefreshHead = refreshHead;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<T> getMDatas() {
        return mDatas;
    }
}
