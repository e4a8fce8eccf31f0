/*
 * Forwards a like on a reply, made of a row position, the child adapter and an inner position, to
 * the activity's articleCommentsLikeFormPop.
 */
package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter

class CommentChildLikeLambda(private val activity: InformationDetailActivity) :
    Function3<Int, InfoCommentChildAdapter, Int, Unit> {
    override fun invoke(position: Int, adapter: InfoCommentChildAdapter, innerPosition: Int) {
        activity.articleCommentsLikeFormPop(position, adapter, innerPosition)
    }
}
