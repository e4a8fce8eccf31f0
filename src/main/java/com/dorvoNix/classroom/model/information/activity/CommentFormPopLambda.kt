/*
 * Wraps the activity's articleCommentFormPop as a five-argument function. The row position, the
 * comment text, the row's comment list, its child adapter and its count label are passed through
 * unchanged.
 */
package com.dorvoNix.classroom.model.information.activity

import android.widget.TextView
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter

class CommentFormPopLambda(private val activity: InformationDetailActivity) :
    Function5<Int, String, List<UserArticleComment>, InfoCommentChildAdapter, TextView, Unit> {
    override fun invoke(
        position: Int, comment: String, commentsList: List<UserArticleComment>,
        infoCommentChildAdapter: InfoCommentChildAdapter, tvCommentCount: TextView
    ) {
        activity.articleCommentFormPop(position, comment, commentsList, infoCommentChildAdapter, tvCommentCount)
    }
}
