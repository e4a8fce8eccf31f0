/*
 * Reply callback bound to one row of adapterRight: it sends the text as a reply to the comment
 * held there, with flag false.
 */
package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.bean.UserArticleComment

/**
 * 评论回复
 */
class InitRecycleView55CommentReply(
    private val activity: InformationDetailActivity,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(content: String) {
        // A null entry at that row gives parent id 0 instead of failing.
        activity.articleComment(
            ((activity.adapterRight.data[position]) as UserArticleComment?)?.id ?: 0,
            content,
            false, position
        )
    }
}
