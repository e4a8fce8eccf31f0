package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.bean.UserArticleComment
import unnamed.MyCallBack

/**
 * Applies a like/unlike answer to a comment of the lists: the comment at position of the "my" list
 * (isMy) or of the full list, or, with isChild, its reply at childPosition. The count moves by one and
 * the row is redrawn on both the left and the right panel.
 */
class ArticleCommentLikeCallback(
    private val activity: InformationDetailActivity,
    private val isChild: Boolean,
    private val isMy: Boolean,
    private val position: Int,
    private val childPosition: Int
) : MyCallBack<UserArticleComment>(activity) {

    override fun onSuccess(response: UserArticleComment?) {
        if (response == null) return
        val list = if (isMy) activity.myAdapter.data else activity.adapter.data
        val parent = list.getOrNull(position) ?: return
        val comment = if (isChild) parent.reply_list.getOrNull(childPosition) ?: return else parent
        comment.is_like = response.is_like
        if (response.is_like == 1) {
            comment.likes = comment.likes + 1
        } else {
            comment.likes = comment.likes - 1
        }
        if (isMy) {
            activity.myAdapter.notifyItemChanged(position)
            activity.myAdapterRight.notifyItemChanged(position)
        } else {
            activity.adapter.notifyItemChanged(position)
            activity.adapterRight.notifyItemChanged(position)
        }
    }
}
