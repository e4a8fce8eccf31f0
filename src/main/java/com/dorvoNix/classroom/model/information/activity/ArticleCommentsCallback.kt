/*
 * Receives one page of article comments and merges it into mDatas, which feeds both adapter and
 * adapterRight. currentPage drives the merge: page 1 replaces the list, later pages append, and
 * the page number advances only when a full page came back.
 */
package com.dorvoNix.classroom.model.information.activity

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.net.BaseListBean

import unnamed.MyCallBack

class ArticleCommentsCallback(
    private val activity: InformationDetailActivity
) : MyCallBack<BaseListBean<UserArticleComment>>(activity) {

    override fun onSuccess(response: BaseListBean<UserArticleComment>?) {
        // Both refresh layouts are stopped before the null check, so the spinner ends even when
        // the response is null.
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout_right).finishRefresh()

        response?.let { result ->
            if (activity.currentPage == 1) {
                activity.mDatas.clear()
            }

            activity.mDatas.addAll(result.list)

            // A short page marks the end: with limit 10, 7 items makes hasMore false, while 10
            // items assumes another page may exist.
            val hasMore = result.list.size >= result.limit
            if (!hasMore) {
                // 没有更多数据
                activity.adapter.loadMoreEnd()
                activity.adapterRight.loadMoreEnd()

                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout_right).setEnableLoadMore(false)
            } else {
                // 还有更多数据
                activity.adapter.loadMoreComplete()
                activity.adapterRight.loadMoreComplete()

                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout_right).setEnableLoadMore(true)

                // The page advances only after a full page, so the next load asks for the
                // following page.
                activity.currentPage++
            }

            // 更新适配器数据
            activity.adapter.replaceData(ArrayList(activity.mDatas))
            activity.adapterRight.replaceData(ArrayList(activity.mDatas))
        }
    }
}
