/*
 * Reply callback bound to one row: it sends the typed text as a reply to the comment held at that
 * row of the activity's adapter, with flag false.
 */
package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.bean.UserArticleComment

/**
 * 评论回复
 */
class InitRecycleView1CommentReply(
    private val activity: InformationDetailActivity,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(content: String) {
        // A null entry at that row gives parent id 0.
        activity.articleComment(
            ((activity.adapter.data[position]) as UserArticleComment?)?.id ?: 0,
            content,
            false, position
        )
    }
}
