/*
 * Forwards a like on a reply inside a pop-up list to the activity, with the child adapter and that
 * reply's row.
 */
package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter

/**
 * 点赞
 */
class InitRecycleView53LikeFromPop(
    private val activity: InformationDetailActivity
) : (Int, InfoCommentChildAdapter, Int) -> Unit {
    override fun invoke(id: Int, adapter: InfoCommentChildAdapter, position: Int) {
        activity.articleCommentsLikeFormPop(id, adapter, position)
    }
}
