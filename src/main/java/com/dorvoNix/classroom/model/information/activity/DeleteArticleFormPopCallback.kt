/*
 * After a delete succeeds, this removes the reply from the popup's child adapter at position. It
 * then removes the reply with the same id from the main comment lists, so the row beneath the
 * popup is redrawn.
 */
package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import unnamed.MyCallBack

class DeleteArticleFormPopCallback(
    private val activity: InformationDetailActivity,
    private val childAdapter: InfoCommentChildAdapter,
    private val position: Int,
    private val articleCommentId: Int
) : MyCallBack<Void?>(activity) {
    override fun onSuccess(aVoid: Void?) {
        childAdapter.remove(position)
        childAdapter.notifyItemRemoved(position)
        // myAdapter is searched first, and adapter only if no reply there has id articleCommentId,
        // so at most one reply is removed. Every row and its reply_list must be non-null because
        // of the !!. Returning right after removeAt also keeps the inner loop from indexing past
        // the shortened list, because its range was fixed before the removal.
        for (i in 0 until activity.myAdapter!!.data.size) {
            for (j in 0 until activity.myAdapter!!.data[i]!!.reply_list!!.size) {
                if (activity.myAdapter!!.data[i]!!.reply_list!![j]!!.id == articleCommentId) {
                    activity.myAdapter!!.data[i]!!.reply_list!!.removeAt(j)
                    activity.myAdapter!!.notifyItemChanged(i)
                    return
                }
            }
        }
        for (i in 0 until activity.adapter!!.data.size) {
            for (j in 0 until activity.adapter!!.data[i]!!.reply_list!!.size) {
                if (activity.adapter!!.data[i]!!.reply_list!![j]!!.id == articleCommentId) {
                    activity.adapter!!.data[i]!!.reply_list!!.removeAt(j)
                    activity.adapter!!.notifyItemChanged(i)
                    return
                }
            }
        }
    }
}
