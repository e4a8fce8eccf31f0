/*
 * Handles one page of comment replies: it stops the pull-to-refresh spinner, then replaces or
 * extends the comment list depending on the page counter kept on CommonPopUtils. It then either
 * moves that counter on or turns off load-more when a page comes back empty.
 */
package com.dorvoNix.classroom.utils.pop

import android.content.Context
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class ArticleCommentReplyCallBack(context: Context, private val refreshLayout: SmartRefreshLayout, private val adapter: InfoCommentChildAdapter, private val commentList: MutableList<UserArticleComment>) : MyCallBack<BaseListBean<UserArticleComment>>(context) {

    override fun onSuccess(response: BaseListBean<UserArticleComment>?) {
        // Runs before the null check, so the spinner stops even when no data arrives.
        refreshLayout.finishRefresh()

        if (response == null){
            return
        }
        if (CommonPopUtils.currentPage == 1) {
            adapter.data.clear()
            commentList.clear()
        }
        commentList.addAll(response.list)
        if (response.list.isEmpty()) {
            adapter.loadMoreEnd(true)
            refreshLayout.setEnableLoadMore(false)
        } else {
            adapter.loadMoreComplete()
            CommonPopUtils.currentPage++
        }
        adapter.notifyDataSetChanged()
    }
}
