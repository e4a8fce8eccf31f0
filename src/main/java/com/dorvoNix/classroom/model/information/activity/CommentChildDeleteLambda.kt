/*
 * Forwards a reply-delete request, made of a row position, the child adapter and an inner
 * position, to the activity's showDeleteTipsDialogFromPop.
 */
package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter

class CommentChildDeleteLambda(private val activity: InformationDetailActivity) :
    Function3<Int, InfoCommentChildAdapter, Int, Unit> {
    override fun invoke(position: Int, adapter: InfoCommentChildAdapter, innerPosition: Int) {
        activity.showDeleteTipsDialogFromPop(position, adapter, innerPosition)
    }
}
