/*
 * Forwards a comment written in a pop-up to the activity, with the target id and the pop-up's
 * reply list, child adapter and count view.
 */
package com.dorvoNix.classroom.model.information.activity

import android.widget.TextView
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter

/**
 * 评论
 */
class InitRecycleView72CommentFromPop(
    private val activity: InformationDetailActivity
) : (Int, String, List<UserArticleComment>, InfoCommentChildAdapter, TextView) -> Unit {
    override fun invoke(
        id: Int,
        content: String,
        dataList: List<UserArticleComment>,
        adapter: InfoCommentChildAdapter,
        tvCount: TextView
    ) {
        // All five arguments pass through in order. This wrapper checks nothing, so an empty text
        // or list reaches the activity as given.
        activity.articleCommentFormPop(
            id,
            content,
            dataList,
            adapter,
            tvCount,
        )
    }
}
